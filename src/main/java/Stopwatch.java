/**
 * Measures elapsed milliseconds. Once stopped, getTime keeps the time up to the stop.
 */
public class Stopwatch {
	private long startTime = 0;
	private long stopTime = 0;
	private boolean running = false;

	public void start() {
		startTime = System.currentTimeMillis();
		running = true;
	}

	public void stop() {
		// The timer tick stops the timers on every solved tick, so only the first stop counts.
		if (running) stopTime = System.currentTimeMillis();
		running = false;
	}

	// restarts from zero and leaves the stopwatch running
	public void reset() {
		start();
	}

	public boolean isRunning() {
		return running;
	}

	public long getTime() {
		return (running ? System.currentTimeMillis() : stopTime) - startTime;
	}
}
