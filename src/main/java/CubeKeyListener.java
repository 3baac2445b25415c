import java.awt.event.KeyEvent;
import java.awt.event.KeyListener;

/**
 * Shift forces half turns and Ctrl turns the whole puzzle while held; Space scrambles and starts a
 * fresh solve; M switches block turns on and off.
 */
public class CubeKeyListener implements KeyListener
{
	private CubeComponent component;

	public CubeKeyListener(CubeComponent theComponent)
	{
		component = theComponent;
	}

	public void keyPressed(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			IsoCubeSim.shift = true;
		else if (e.getKeyCode() == KeyEvent.VK_CONTROL)
			IsoCubeSim.ctrl = true;
		else if (e.getKeyCode() == KeyEvent.VK_SPACE) //scramble
		{
			// The timer starts again on the next move, and a solve from here turns the label green.
			IsoCubeSim.mainTimer.stop();
			IsoCubeSim.solveTimer.stop();
			IsoCubeSim.startOK = true;
			IsoCubeSim.finishOK = true;
			component.emptyMoves();
			component.scramble(3*(IsoCubeSim.x + IsoCubeSim.y + IsoCubeSim.z), IsoCubeSim.shift);
			IsoCubeSim.moveCounter = 0;
		}
		else if (e.getKeyCode() == KeyEvent.VK_M)
			component.changeMoveType();
	}

	public void keyReleased(KeyEvent e)
	{
		if (e.getKeyCode() == KeyEvent.VK_SHIFT)
			IsoCubeSim.shift = false;
		else if (e.getKeyCode() == KeyEvent.VK_CONTROL)
			IsoCubeSim.ctrl = false;
	}

	public void keyTyped(KeyEvent e)
	{

	}
}
