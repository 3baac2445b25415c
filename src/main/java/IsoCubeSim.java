/*
 * Builds the simulator's window, shared static state and the once-per-tick check that finishes a
 * solve, and writes finished solves to a text file. main creates the stopwatches, colors,
 * component and listeners before calling changeSize, so the component exists when it is
 * initialized. Other classes read and set the public static fields (dimensions, shift and ctrl
 * flags, timers, counters) directly. A Swing timer repeatedly compares the component's solved
 * state with the previous tick to stop the timers and color the label. saveSolve serializes the
 * dimensions, timing, starting view, starting stickers and move list.
 */
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.PrintStream;

import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.Timer;

public class IsoCubeSim // MAIN CLASS
{
	public static Stopwatch mainTimer;
	public static Stopwatch solveTimer;
	public static double recentRecord = 0;
	public static int moveCounter = 0;
	public static Color[] colors; // contains 6 colors in the default order

	public static int x = 3; // puzzle dimensions
	public static int y = 3;
	public static int z = 3;

	public static boolean shift = false;
	public static boolean ctrl = false;

	public static boolean startOK = false;
	public static boolean finishOK = false;
	public static boolean rememberSolved = false;
	public static boolean askFlag = false;
	public static boolean alwaysAsk = false;
	public static boolean thickLines = false;

	public static CubeComponent component;
	public static javax.swing.JFrame frame;

	public static boolean forceStrictSlice = false;

	public static int mode;
	public static final int NORMAL_MODE = 1;
	public static final int PLAYBACK_MODE = 2;
	public static final int SUPER_MODE = 3;
	public static final int SUPER_SUPER_MODE = 4;
	public static final int BLIND_MODE = 5;
	public static final int MULTI_BLIND_MODE = 6;
	public static final int MARATHON_MODE = 7;

	public static int frameWidth = 1000;
	public static int frameHeight = 750;
	/**
	 * With frameHeight 750 this is round(649.5...) = 650, and yCenter is 375 - 20 = 355.
	 */
	public static int xCenter = (int) Math.round(frameHeight * Math.sqrt(3) / 2);
	public static int yCenter = frameHeight / 2 - 20;

	public static void main(String[] args) // main function
	{
		mode = NORMAL_MODE;
		mainTimer = new Stopwatch();
		solveTimer = new Stopwatch();

		colors = new Color[] { Color.GREEN, Color.WHITE, new Color(240, 0, 0),
				new Color(255, 140, 0), new Color(255, 255, 0), Color.BLUE };

		frame = new javax.swing.JFrame(); // make a JFrame object
		frame.setSize(frameWidth, frameHeight); // set frame size
		frame.setTitle("IsoCubeSim (c) Alex Sample 2006-9");
		frame.setDefaultCloseOperation(javax.swing.JFrame.EXIT_ON_CLOSE);
		component = new CubeComponent();
		frame.add(component);

		class TimerListener implements ActionListener {
			CubeComponent theComponent;

			public TimerListener(CubeComponent myComponent) {
				theComponent = myComponent;
			}

			public void actionPerformed(ActionEvent event) {
				if (mainTimer.isRunning())
					theComponent.setLabelColor(Color.BLACK);
				// rememberSolved holds the previous tick's state, so this fires only on the
				// solved-to-unsolved transition, resetting the count when a new scramble or solve
				// begins.
				if (rememberSolved && !theComponent.isSolved()) {
					moveCounter = startOK ? 0 : 1;
				} // start moveCount at 0 or 1 depending on startOK

				if (theComponent.isSolved()) {
					// Both timers are stopped below on every solved tick, so a running main timer
					// here marks the first tick after the solve.
					if (mainTimer.isRunning()) // only occurs first time that
												// cube is solved
					{
						if (finishOK && startOK) {
							theComponent.setLabelColor(new Color(0,192,0)); // make the text green
							askFlag = true;
						} else
							theComponent.setLabelColor(Color.RED); // make the
																	// text red

						startOK = false;
					}

					// Stop the solve timer
					mainTimer.stop();
					solveTimer.stop();
				}

				rememberSolved = theComponent.isSolved();

				frame.repaint();
			}
		}

		TimerListener timerListener = new TimerListener(component);
		// A zero delay makes the timer fire as often as the event queue allows, keeping the label
		// and repaint close to each move.
		final int DELAY = 0;
		Timer t = new Timer(DELAY, timerListener);
		t.start();

		CubeKeyListener cubeKeyListener = new CubeKeyListener(component);
		CubeMouseListener cubeMouseListener = new CubeMouseListener(component);
		frame.addKeyListener(cubeKeyListener);
		component.addMouseListener(cubeMouseListener);

		changeSize(3, 3, 3); // default puzzle to be solved is 3x3x3
		getMenus(frame);
		frame.setVisible(true);
	}

	public static void askToSaveSolve() {
		// A return of 0 is YES_OPTION; no, cancel or closing the dialog saves nothing.
		if (0 == javax.swing.JOptionPane.showConfirmDialog(frame,
				"Do you want to save the solve?"))
			saveSolve(true);
	}

	public static void saveSolve(boolean complete) {
		JFileChooser chooser = new JFileChooser();
		ExampleFileFilter filter = new ExampleFileFilter("ics",
				"IsoCubeSim solve data file");
		chooser.setFileFilter(filter);

		File file;

		int returnVal = chooser.showSaveDialog(frame);
		if (returnVal == JFileChooser.APPROVE_OPTION) {
			file = chooser.getSelectedFile();
			try {
				// Deleting first ensures an existing file is replaced from empty.
				file.delete();
				file.createNewFile();

				PrintStream printer = new PrintStream(file);

				printer.println(x);
				printer.println(y);
				printer.println(z);
				printer.println(solveTimer.getTime());
				printer.println(moveCounter);
				printer.println(getTPS());
				// The three view values are concatenated with no separator, for example 0, 1, 2
				// becomes "012".
				printer.println("" + component.initView[0]
						+ component.initView[1] + component.initView[2]);

				// stickers are written in pairs, one character per pair
				int currentNumber = 7;

				// Each sticker becomes 1 to 6; the first of a pair is held, and the second
				// combines as 6*first + second, which is at least 7 and so resets the hold. For
				// stickers 2 and 3 this gives 15, printed as character 48.
				for (int i = 0; i < 6; i++)
					for (int j = 0; j < component.initState[i].length; j++)
						for (int k = 0; k < component.initState[i][j].length; k++) {
							int theSticker = 1 + component.initState[i][j][k];
							if (currentNumber < 7) {
								currentNumber = 6 * currentNumber + theSticker;
								printer.print(getNiceChar(currentNumber));
								System.out.print(getNiceChar(currentNumber));
							} else
								currentNumber = theSticker;
						}

				printer.println();
				System.out.println();

				for (int i = 0; i < component.getMoveListLength(); i++)
					printer.println(component.getMove(i));
				printer.close();
			} catch (Exception e) {
				System.out.println("ERROR: " + e);
				javax.swing.JOptionPane.showMessageDialog(frame, "The solve was not saved: " + e);
			}
		}

	}

	public static char getNiceChar(long num) {
		// Maps any non-negative number to one of 64 printable characters starting at code 33.
		return (char) (num % 64 + 33);
	}

	private static void getMenus(JFrame frame) {
		// Make the JMenuBar
		javax.swing.JMenuBar menuBar = new javax.swing.JMenuBar();

		// Make the JMenus
		javax.swing.JMenu file = new javax.swing.JMenu("File");
		javax.swing.JMenu options = new javax.swing.JMenu("Options");
		javax.swing.JMenu help = new javax.swing.JMenu("Help");

		MenuListener listener = new MenuListener(component);

		// Items created with enabled set to false show in the menu but cannot be chosen.
		makeMenuItem("Save Solve", listener, file, true);
		makeMenuItem("Save Incomplete Solve", listener, file, true);
		makeMenuItem("Load Incomplete Solve", listener, file, false);
		makeMenuItem("Save Pattern", listener, file, false);
		makeMenuItem("Load Pattern", listener, file, false);
		makeMenuItem("Exit", listener, file, true);
		makeMenuItem("Set Keys", listener, options, false);
		makeCheckBoxMenuItem("Cubical Puzzle", listener, options, true, false);
		makeCheckBoxMenuItem("Thick Lines", listener, options, true, false);
		makeCheckBoxMenuItem("Ask to Save Solve?", listener, options, true, false);
		makeMenuItem("Help Contents", listener, help, false);
		makeMenuItem("About", listener, help, true);

		menuBar.add(file);
		menuBar.add(options);
		menuBar.add(help);
		frame.setJMenuBar(menuBar);
	}

	private static void makeMenuItem(String s, MenuListener listener,
			javax.swing.JMenu menu, boolean enabled) {
		javax.swing.JMenuItem newJMenuItem = new javax.swing.JMenuItem(s);
		newJMenuItem.addActionListener(listener);
		menu.add(newJMenuItem);
		newJMenuItem.setEnabled(enabled);

	}

	private static void makeCheckBoxMenuItem(String s, MenuListener listener,
			javax.swing.JMenu menu, boolean enabled, boolean defaultSetting) {
		javax.swing.JCheckBoxMenuItem newJCheckBoxMenuItem = new javax.swing.JCheckBoxMenuItem(
				s);
		newJCheckBoxMenuItem.addActionListener(listener);
		menu.add(newJCheckBoxMenuItem);
		newJCheckBoxMenuItem.setEnabled(enabled);
		// Every check box is created here with defaultSetting false, so each starts unchecked.
		newJCheckBoxMenuItem.setState(defaultSetting);
	}

	public static String getTime() {
		// For 3723456 ms the fields below are h 1, m 2, s 3, ms 456, giving "Time: 01:02:03.456".
		long timeElapsed = solveTimer.getTime();

		// PROCESS MILLISECONDS
		int ms = (int) timeElapsed % 1000;
		String ms_str = String.valueOf(ms);
		while (ms_str.length() < 3)
			ms_str = "0" + ms_str;

		// PROCESS SECONDS
		int s = (int) (timeElapsed / 1000) % 60;
		String s_str = String.valueOf(s);
		while (s_str.length() < 2)
			s_str = "0" + s_str;

		// PROCESS MINUTES
		int m = (int) (timeElapsed / 60000) % 60;
		String m_str = String.valueOf(m);
		while (m_str.length() < 2)
			m_str = "0" + m_str;

		// PROCESS HOURS
		int h = (int) timeElapsed / 3600000;
		String h_str = String.valueOf(h);
		while (h_str.length() < 2)
			h_str = "0" + h_str;

		return "Time: " + h_str + ":" + m_str + ":" + s_str + "."
				+ ms_str;
	}

	public static void changeSize(int newX, int newY, int newZ) {
		// Non-positive sizes and the single-cubie 1x1x1 are ignored, leaving the current puzzle as
		// it is.
		if (newX > 0 && newY > 0 && newZ > 0 && newX * newY * newZ > 1) {
			x = newX;
			y = newY;
			z = newZ;

			component.initialize();
		}
	}

	public static double getTPS() {
		double timeElapsed = solveTimer.getTime();
		// Moves per second rounded to two decimals: 50 moves in 20000 ms gives 5000000 / 20000 =
		// 250, then 2.5.
		return Math.round(100000 * moveCounter / timeElapsed) / 100.0;
	}
}
