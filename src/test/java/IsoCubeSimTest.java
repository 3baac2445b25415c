import static org.junit.jupiter.api.Assertions.*;

import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.Arrays;

import javax.swing.JCheckBoxMenuItem;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/**
 * Joins the classes as IsoCubeSim.main does, without the frame, and drives them through their
 * listeners. On a 3x3x3 the puzzle's centre corner is at (650, 351); (650, 311) lies on the top
 * face, in the cubie nearest that corner. component.initState is the copy of the solved stickers
 * that initialize saved; moves leave it alone.
 */
public class IsoCubeSimTest {
	private CubeComponent component;
	private CubeMouseListener mouse;
	private CubeKeyListener keys;

	@BeforeEach
	public void setUp() {
		IsoCubeSim.x = IsoCubeSim.y = IsoCubeSim.z = 3;
		IsoCubeSim.shift = IsoCubeSim.ctrl = false;
		IsoCubeSim.startOK = IsoCubeSim.finishOK = false;
		IsoCubeSim.moveCounter = 0;
		IsoCubeSim.mainTimer = new Stopwatch();
		IsoCubeSim.solveTimer = new Stopwatch();
		IsoCubeSim.colors = new Color[6];
		component = IsoCubeSim.component = new CubeComponent();
		mouse = new CubeMouseListener(component);
		keys = new CubeKeyListener(component);
	}

	private void drag(int x0, int y0, int x1, int y1) {
		mouse.mousePressed(new MouseEvent(component, MouseEvent.MOUSE_PRESSED, 0, 0, x0, y0, 1, false, MouseEvent.BUTTON1));
		mouse.mouseReleased(new MouseEvent(component, MouseEvent.MOUSE_RELEASED, 0, 0, x1, y1, 1, false, MouseEvent.BUTTON1));
	}

	private void key(int code, boolean pressed) {
		KeyEvent e = new KeyEvent(component, pressed ? KeyEvent.KEY_PRESSED : KeyEvent.KEY_RELEASED, 0, 0, code, KeyEvent.CHAR_UNDEFINED);
		if (pressed) keys.keyPressed(e);
		else keys.keyReleased(e);
	}

	private void turn(int amount, int face) {
		component.move(new Move(amount, face, 1, 0L), false);
	}

	@Test
	public void dragTurnsALayerAndTheOppositeDragUndoesIt() throws InterruptedException {
		int[][][] start = component.initState;
		drag(650, 311, 700, 290); // up and right
		assertFalse(Arrays.deepEquals(start, component.stickers));
		assertEquals(1, component.getMove(0).getAmount());
		assertEquals(1, IsoCubeSim.moveCounter);
		assertTrue(IsoCubeSim.solveTimer.isRunning());
		assertTrue(IsoCubeSim.mainTimer.isRunning());

		drag(650, 311, 600, 330); // down and left
		assertEquals(3, component.getMove(1).getAmount());
		assertArrayEquals(start, component.stickers);
		assertEquals(2, IsoCubeSim.moveCounter);

		// the solve stops the main timer with time on it; the next solve's first move is stamped 0
		Thread.sleep(5);
		IsoCubeSim.mainTimer.stop();
		drag(650, 311, 700, 290);
		assertTrue(component.getMove(2).toString().endsWith(" 0"));
	}

	@Test
	public void shiftGivesAHalfTurn() {
		key(KeyEvent.VK_SHIFT, true);
		drag(650, 311, 700, 290);
		assertEquals(2, component.getMove(0).getAmount());
		key(KeyEvent.VK_SHIFT, false);
		assertFalse(IsoCubeSim.shift);
	}

	@Test
	public void ctrlTurnsOnlyTheView() {
		int[][][] start = component.initState;
		key(KeyEvent.VK_CONTROL, true);
		drag(650, 311, 700, 290);
		key(KeyEvent.VK_CONTROL, false);
		assertArrayEquals(start, component.stickers);
		assertFalse(Arrays.equals(new int[] {0, 1, 2}, component.view));
		assertEquals(0, IsoCubeSim.moveCounter);
		assertFalse(IsoCubeSim.solveTimer.isRunning());
		assertFalse(IsoCubeSim.ctrl);
	}

	@Test
	public void arrowSquaresResizeAndOneByOneByOneIsRefused() {
		drag(137, 200, 137, 200); // upper x square
		assertEquals(4, IsoCubeSim.x);
		// the lower squares for x, x, x, y, y, z, z: the last would give 1x1x1
		for (int button : new int[] {137, 137, 137, 197, 197, 257, 257}) drag(button, 257, button, 257);
		assertEquals(Arrays.asList(1, 1, 2), Arrays.asList(IsoCubeSim.x, IsoCubeSim.y, IsoCubeSim.z));
		assertEquals(6, component.stickers[0].length); // face 0 is 3z by 3y
	}

	@Test
	public void spaceScramblesAndStartsAFreshSolve() {
		drag(650, 311, 700, 290);
		key(KeyEvent.VK_SPACE, true);
		assertFalse(component.isSolved());
		assertEquals(0, component.getMoveListLength());
		assertEquals(0, IsoCubeSim.moveCounter);
		assertTrue(IsoCubeSim.startOK && IsoCubeSim.finishOK);
		assertFalse(IsoCubeSim.solveTimer.isRunning() || IsoCubeSim.mainTimer.isRunning());

		// Shift+Space: half turns keep every cubie face on its own face or the opposite one
		key(KeyEvent.VK_SHIFT, true);
		key(KeyEvent.VK_SPACE, true);
		assertFalse(component.isSolved());
		for (int f=0; f<6; f++)
			for (int j=1; j<9; j+=3)
				for (int k=1; k<9; k+=3) {
					int colour = component.stickers[f][j][k];
					assertTrue(colour == f || colour == 5-f);
				}
	}

	@Test
	public void checkBoxItemsSetTheirState() {
		MenuListener listener = new MenuListener(component);
		for (boolean state : new boolean[] {true, false}) {
			for (String item : new String[] {"Cubical Puzzle", "Thick Lines", "Ask to Save Solve?"}) {
				JCheckBoxMenuItem checkBox = new JCheckBoxMenuItem(item, state);
				listener.actionPerformed(new ActionEvent(checkBox, ActionEvent.ACTION_PERFORMED, item));
			}
			assertEquals(state, component.isCubePuzzle());
			assertEquals(state, IsoCubeSim.thickLines);
			assertEquals(state, IsoCubeSim.alwaysAsk);
		}
	}

	@Test
	public void fourQuarterTurnsGiveBackTheStart() {
		int[][][] start = component.initState;
		for (int face=0; face<3; face++)
			for (int slice=1; slice<=3; slice++) {
				for (int i=0; i<4; i++) component.move(new Move(1, face, slice, 0L), false);
				assertArrayEquals(start, component.stickers);
			}
	}

	@Test
	public void sixSexyMovesSolve() {
		int[][][] start = component.initState;
		// (R U R' U') six times
		for (int i=0; i<6; i++) {
			assertEquals(i == 0, component.isSolved());
			turn(1, CubeComponent.FACE_R);
			turn(1, CubeComponent.FACE_U);
			turn(3, CubeComponent.FACE_R);
			turn(3, CubeComponent.FACE_U);
		}
		assertTrue(component.isSolved());
		assertArrayEquals(start, component.stickers);
	}

	@Test
	public void centreTurnedInPlaceIsNotSolved() {
		int[][][] start = component.initState;
		// (R U R' U) five times turns a centre and moves nothing else
		for (int i=0; i<5; i++) {
			turn(1, CubeComponent.FACE_R);
			turn(1, CubeComponent.FACE_U);
			turn(3, CubeComponent.FACE_R);
			turn(1, CubeComponent.FACE_U);
		}
		for (int f=0; f<6; f++)
			for (int j=0; j<9; j++)
				for (int k=0; k<9; k++)
					if (j/3 != 1 || k/3 != 1) assertEquals(start[f][j][k], component.stickers[f][j][k]);
		assertFalse(Arrays.deepEquals(start, component.stickers));
		assertFalse(component.isSolved());
	}

	@Test
	public void sliceThatIsNotSquareOnlyHalfTurns() {
		IsoCubeSim.changeSize(2, 3, 3);
		int[][][] start = component.initState;
		// on 2x3x3 the centre corner moves to (698, 324); the drag turns a 2x3 slice
		drag(698, 284, 748, 263);
		assertEquals(2, component.getMove(0).getAmount());
		assertFalse(Arrays.deepEquals(start, component.stickers));
		drag(698, 284, 748, 263);
		assertArrayEquals(start, component.stickers);
	}

	@Test
	public void mTurnsTheBlockUpToTheDraggedLayer() {
		int[][][] start = component.initState;
		// (554, 243) lies on the top face in the second layer from the right face
		key(KeyEvent.VK_M, true);
		drag(554, 243, 604, 222);
		assertFalse(Arrays.deepEquals(start[2], component.stickers[2])); // the outer face turned too
		drag(554, 243, 504, 264);
		assertArrayEquals(start, component.stickers);

		key(KeyEvent.VK_M, true);
		drag(554, 243, 604, 222);
		assertArrayEquals(start[2], component.stickers[2]);
		assertFalse(Arrays.deepEquals(start, component.stickers));
	}
}
