package lorrevio.utils;

/** 
 * This class represents a timer that controls the time applications' loop
 * uses to animate objects.<br>
 * A parent timer can be given as time base for the timer.
 */
public class Timer
{
	/**
	 * This is the global timer of the application.<br>
	 * All timers must share their time base with this one to be synchronized
	 * whithout errors.<br>
	 * Do not reset manually this timer, since that may lead to major errors.
	 */
	public static final Timer GLOBAL = new Timer(null);
	
	// Constructors

	/** 
	 * Constructs a timer with the given parameters.
	 * @param timerParent The parent timer, that the timer will take its time base from. If <code>null</code> then the timer takes its time base from the real time clock.
	 */
	public Timer(Timer timerParent) {
		// The parent must be set before reset, since reset reads the time source and takes the
		// parent into account.
		mParent = timerParent;

		// We need to reset the timer
		reset();
	}

	// Methods

	/**
	 * Gets the elapsed time since the timer was (re)started in seconds.<br>
	 * The returned value can be used to animate a given object at a constant speed for all hardware.
	 * @return The elapsed (s) since the timer was (re)started.
	 */
	public double getElapsedTime() {
		// Nanoseconds converted to seconds. A negative time coefficient makes time run backwards,
		// and abs keeps the result positive.
		final long dt = mCurrentTime - mInitTime;
		return Math.abs(dt / 1E9);
	}

	/**
	 * Returns the duration time (s) between the last and the current states
	 * of the timer.
	 */
	public double getDt() {
		final long dt = mCurrentTime - mLastTime;
		return Math.abs(dt / 1E9);
	}

	/**
	 * For resetting the timer to the current time - actually the timer is set
	 * to 0 s.
	 */
	public void reset() {
		// All four stamps take the same reading, so both elapsed time and dt read 0 right after a
		// reset.
		final long time = getAbsoluteTime();
		mCurrentTimeNoCoef = time;
		mCurrentTime = time;
		mLastTime = time;
		mInitTime = time;
	}

	/**
	 * For pausing the timer. While paused, update does not advance
	 * the timer.
	 */
	public void pause() { mPaused = true; }

	/**
	 * Resumes a paused timer.
	 */
	public void resume() { mPaused = false; }

	/**
	 * When the timer is updated, the elapsed time is multiplied by a
	 * multiplicative coeficient that by default is 1. This way you can
	 * increase/decrease the time speed.
	 */
	public void setTimeCoef(double f) { mTimeCoef = f; }

	/**
	 * Returns the time coeficient.
	 * @see setTimeCoef
	 */
	public double getTimeCoef() {
		return mTimeCoef;
	}

	/**
	 * Updates the timer's values, ie the current time & the last
	 * time, from the parent timer or from the real time clock.
	 */
	public void update() {
		// Keep the last time to calculate the deltaT
		if (isPaused()) {
			// Keep the raw stamp current so the paused time is not added on resume
			mCurrentTimeNoCoef = getAbsoluteTime();
			return;
		}

		// A paused timer keeps its old mLastTime, so getDt keeps returning the dt of the last
		// update made before pausing.
		mLastTime = mCurrentTime;
		
		if (mParent != null) {
			// Advance by the parent's delta time (converted back to ns), multiplied by the time coef
			if (!mParent.isPaused())
				mCurrentTime += (long)(mParent.getDt() * 1E9 * mTimeCoef);
		}
		else {
			// Get the current time with the correct time coef
			final long absTime = getAbsoluteTime();
			// Only the raw time passed since the last update is scaled. This lets the coefficient
			// change between updates without the past jumping.
			mCurrentTime += (long)((absTime - mCurrentTimeNoCoef) * mTimeCoef);
			mCurrentTimeNoCoef = absTime;
		}
	}

	/*
	 * Returns the absolute time of the application's execution.
	 * If you need to get the absolute elapsed time, use the getElapsedTime
	 * method, which provides this value with a correct time coeficient applied.
	 * @return The absolute time of application's execution (ns).
	 */
	private long getAbsoluteTime() {
		// A monotonic clock is used, so changing the wall clock does not move the timer.
		return java.lang.System.nanoTime();
	}
	
	/**
	 * The timer's parent timer from which also takes its time base.
	 */
	private Timer mParent = null;
	/**
	 * The stored absolute time on the timer's initialization to count
	 * how much time elapsed since that.
	 */
	private long mInitTime = 0;
	/**
	 * The last time the timer was updated.
	 */
	private long mLastTime = 0;
	/**
	 * The current time of the timer, eg get(t+dt), the time of this timer changes
	 * depending on the time coeficient of the timer.
	 */
	private long mCurrentTime = 0;
	/**
	 * A copy of the value the field mCurrentTime holds but where a time coef was
	 * not applied.
	 */
	private long mCurrentTimeNoCoef = 0;
	/**
	 * The timer time coeficient.
	 */
	private double mTimeCoef = 1;
	/**
	 * Controls wether the timer is paused or not.
	 */
	private boolean mPaused = false;

	// Get & set methods

	/**
	 * Returns a reference to the timer's parent.
	 * @return A reference to the timer's parent.
	 */
	public Timer getParent() { return mParent; }
	/**
	 * Sets the timer's parent to the specified one.
	 */
	public void setParent(Timer val) {
		mParent = val;
	}

	/**
	 * Returns the initial timestamp of the timer.
	 * @return A long value containing the initial timestamp.
	 */
	public long getInitTime() { return mInitTime; }
	/**
	 * Returns the last timestamp get from the time base of the
	 * timer.
	 * @return A long value containing the last timestamp.
	 */
	public long getLastTime() { return mLastTime; }

	/**
	 * Returns the current timestamp.
	 */
	private long getCurrentTime() { return mCurrentTime; }
	/**
	 * Returns the copy of the current timestamp that does not have applied
	 * a time coefficient.
	 */
	private long getCurrentTimeNoCoef() { return mCurrentTimeNoCoef; }
	/**
	 * Sets the no coef time stamp to the specified value.
	 */
	private void setCurrentTimeNoCoef(long val) { mCurrentTimeNoCoef = val; }

	/**
	 * Sets wether the timer is paused or not.
	 * @param val true to pause the timer, false to resume it.
	 */
	public void setPaused(boolean val) { mPaused = val; }
	/**
	 * Gets if the timer is in a paused state.
	 * @return A boolean specifying wether the timer is paused or not.
	 */
	public boolean isPaused() { return mPaused; }
}
