package lorrevio.utils.jogl;

import java.util.Timer;
import java.util.TimerTask;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLException;

/**
 * An IPAnimator that calls display() at a fixed frame rate from a java.util.Timer thread, the way
 * JOGL's FPSAnimator does, instead of as fast as possible from its own loop.
 */
public class IPFPSAnimator extends IPAnimator
{

    private Timer timer;

    private int fps;

    /**
     * @param fps the wanted frames per second; the period is 1000/fps milliseconds.
     */
    public IPFPSAnimator(GLAutoDrawable drawable, int fps)
    {
        super(drawable);
        this.fps = fps;
    }

    public synchronized void start()
    {
        if (timer != null)
        {
            // Refuses a second start, so two timers never drive the same drawable.
            throw new GLException("Already started");
        }

        timer = new Timer();
        // 60 fps gives 1000 / 60 = 16 ms once truncated, so about 62.5 frames a second. fps must
        // be 1..1000, since a period of 0 makes Timer.schedule throw.
        long delay = (long) (1000.0f / (float) fps);
        TimerTask task = new TimerTask()
        {
            public void run()
            {
                // Runs on the Timer thread, not on the AWT event thread.
                display();
            }
        };
        // Fixed-delay scheduling: a late frame pushes back the next one, so frames don't bunch up.
        timer.schedule(task, 0, delay);
    }

    public synchronized boolean isAnimating()
    {
        return ( timer != null );
    }

    /**
     * Cancels the timer without waiting for a display() in progress to end, so it may be called
     * from inside display() on the timer thread. The animator can be started again afterwards.
     */
    public synchronized void stop()
    {
        timer.cancel();
        // A cancelled Timer can't be reused, so start makes a new one.
        timer = null;
    }
}
