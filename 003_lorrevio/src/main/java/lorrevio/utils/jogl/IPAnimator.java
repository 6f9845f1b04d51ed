/*
 * Drives repeated rendering on a dedicated thread: start() launches a loop that calls display()
 * until stop() is requested, and the loop sleeps while no drawables are registered. Each display()
 * pass calls display() on every GLAutoDrawable and gathers JComponents, which are then repainted
 * on the Swing event thread through their RepaintManagers. The drawable list is copy-on-write, so
 * add and remove swap in a new list while a running pass keeps iterating its own snapshot. The
 * animator's monitor both wakes the idle loop and lets stop() wait for the loop thread to end.
 */
package lorrevio.utils.jogl;

import java.awt.Component;
import java.awt.EventQueue;
import java.awt.Rectangle;
import java.util.ArrayList;
import java.util.IdentityHashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import javax.media.opengl.GLAutoDrawable;
import javax.media.opengl.GLException;
import javax.swing.JComponent;
import javax.swing.RepaintManager;
import javax.swing.SwingUtilities;

public class IPAnimator
{

    /**
     * Replaced, never modified in place; volatile so the loop thread sees each new list without
     * locking.
     */
    private volatile ArrayList drawables = new ArrayList();

    private Runnable runnable;

    private Thread thread;

    private volatile boolean shouldStop;

    /**
     * When true, a RuntimeException from one drawable's display() is swallowed and the pass moves
     * on to the next drawable. When false it is rethrown, which ends the loop thread.
     */
    protected boolean ignoreExceptions = true;

    protected boolean printExceptions;

    private boolean runAsFastAsPossible;

    public IPAnimator() {

    }

    public IPAnimator(GLAutoDrawable drawable) {
        add(drawable);
    }

    public synchronized void add(JComponent drawable) {
        ArrayList newList = (ArrayList) drawables.clone();
        newList.add(drawable);
        drawables = newList;
    }

    /**
     * notifyAll() wakes a loop thread that is waiting because the list was empty.
     */
    public synchronized void add(GLAutoDrawable drawable) {
        ArrayList newList = (ArrayList) drawables.clone();
        newList.add(drawable);
        drawables = newList;
        notifyAll();
    }

    public synchronized void remove(Object drawable) {
        ArrayList newList = (ArrayList) drawables.clone();
        newList.remove(drawable);
        drawables = newList;
    }

    public Iterator drawableIterator() {
        return drawables.iterator();
    }

    public void setIgnoreExceptions(boolean ignoreExceptions) {
        this.ignoreExceptions = ignoreExceptions;
    }

    public void setPrintExceptions(boolean printExceptions) {
        this.printExceptions = printExceptions;
    }

    /**
     * Whether this Animator is rendering to its GLAutoDrawables as fast as possible.
     */
    public final void setRunAsFastAsPossible(boolean runFast) {
        runAsFastAsPossible = runFast;
    }

    /**
     * Holds the JComponents found during the current pass. display() fills it on the loop thread,
     * the repaint runnable reads it on the event thread, and display() then clears it.
     */
    private List lightweights = new ArrayList();

    /**
     * Both maps are identity-keyed and reused each frame. repaintManagers serves as a set of
     * managers to flush, and dirtyRegions holds one accumulated rectangle per non-optimized
     * ancestor; the repaint runnable empties both at its end.
     */
    private Map repaintManagers = new IdentityHashMap();

    private Map dirtyRegions = new IdentityHashMap();

    int cpt = 0;

    protected void display() {
        Iterator iter = drawableIterator();
        cpt++;
        while (iter.hasNext())
        {
            Object drawable = iter.next();

            if (drawable instanceof JComponent) {
                lightweights.add(drawable);
                if (cpt == 0) {
                    try {
                        this.wait();
                        this.wait();
                    }
                    catch (InterruptedException e) {

                    }
                }
                continue;
            }

            try
            {
                ( (GLAutoDrawable) drawable ).display();
            }
            catch (RuntimeException e)
            {
                if (ignoreExceptions)
                {
                    if (printExceptions)
                    {
                        e.printStackTrace();
                    }
                }
                else
                {
                    throw e;
                }
            }
        }

        // Once this is done, take the components we need into account before
        // wrapping up
        if (lightweights.size() > 0) {
            try {
                // invokeAndWait blocks until the event thread has finished the repaint, so
                // lightweights is not cleared while it is still being read there. An exception
                // here is only printed, and the list is still cleared.
                SwingUtilities.invokeAndWait(drawWithRepaintManagerRunnable);
            }
            catch (Exception e) {
                e.printStackTrace();
            }
            lightweights.clear();
        }
        if(cpt > 100) {
            cpt = 0;
        }
    }

    class MainLoop implements Runnable
    {

        public void run()
        {
            try
            {
                while (!shouldStop)
                {
                    // The emptiness check first runs without the lock. The inner loop rechecks
                    // under the lock, so an add() or stop() that notifies between the check and
                    // wait() is not missed.
                    if (drawables.size() == 0)
                    {
                        // Avoid a wasteful busy spin when there is nothing to
                        // render
                        synchronized (IPAnimator.this)
                        {
                            while (drawables.size() ==

                            0 && !shouldStop)
                            {
                                try
                                {
                                    IPAnimator.this.wait();
                                }
                                catch (InterruptedException e)
                                {
                                }
                            }
                        }
                    }

                    display();
                }
            }
            finally
            {
                // Runs however the loop ends, including on a rethrown exception. shouldStop is
                // reset so the animator can be started again, thread is cleared so isAnimating()
                // reports false, and notify() releases a stop() call waiting on this monitor.
                shouldStop = false;
                synchronized (IPAnimator.this)
                {
                    IPAnimator.this.thread = null;
                    IPAnimator.this.notify();
                }
            }
        }
    }

    public synchronized void start()
    {
        // Only one loop thread runs at a time; the same MainLoop instance is reused on each
        // restart.
        if (thread != null)
        {
            throw new GLException("Already started");
        }

        if (runnable == null)
        {
            runnable = new MainLoop();
        }
        thread = new Thread(runnable);
        thread.start();

    }

    public synchronized boolean isAnimating()
    {
        return ( thread != null );
    }

    public synchronized void stop()
    {
        shouldStop = true;
        notifyAll();
        // Waits for the loop to exit only when called from another thread. On the loop thread it
        // would wait for itself, and on the event thread it could block while the loop sits in
        // invokeAndWait waiting for that same thread.
        if (Thread.currentThread() != thread && !EventQueue.isDispatchThread())
        {
            while (shouldStop && thread != null)
            {
                try
                {
                    wait();
                }
                catch (InterruptedException ie)
                {
                }
            }
        }
    }

    /**
     * Runs on the event thread. Each collected component is marked completely dirty. Walking up
     * its parents, its visible rectangle is translated into each ancestor's coordinates and added
     * to that ancestor's dirty region whenever the ancestor does not allow optimized drawing.
     */
    private Runnable drawWithRepaintManagerRunnable = new Runnable() {
        public void run() {
            Iterator iter = lightweights.iterator();
            // Collect up the set of Components we need to repaint and the
            // union of their areas and scan up the component hierarchy -- we
            // are really only going to repaint the top level component and
            // its direct descendants
            while (iter.hasNext()) {
                JComponent comp = (JComponent) iter.next();
                // Find the RepaintManager responsible for this Component
                RepaintManager rm = RepaintManager.currentManager(comp);
                // Mark the Component for redrawing
                rm.markCompletelyDirty(comp);
                // Store the RepaintManager
                repaintManagers.put(rm, rm);
                // In case we have JComponents we have to traverse up the
                // hierarchy and take each ancestor of the JComponent on which
                // isOptimizedDrawingEnabled() returns false into account as
                // well
                Rectangle visible = comp.getVisibleRect();
                // Example: a component at (10, 20) in its parent, with visible rect (0, 0, 50,
                // 30), yields (10, 20, 50, 30) in the parent. If that parent sits at (5, 5) in its
                // own parent, the next ancestor gets (15, 25, 50, 30).
                int x = visible.x, y = visible.y;
                while (comp != null) {
                    x += comp.getX();
                    y += comp.getY();
                    Component c = comp.getParent();
                    if (c != null && c instanceof JComponent) {
                        comp = (JComponent) c;
                        if (!comp.isOptimizedDrawingEnabled()) {
                            // Find the RepaintManager responsible for this
                            // Component
                            rm = RepaintManager.currentManager(comp);

                            // Store the RepaintManager
                            repaintManagers.put(rm, rm);

                            // Mark the area covered by the visible rectangle
                            // as dirty in each non-optimized parent
                            Rectangle dirty = (Rectangle) dirtyRegions.get(comp);
                            if (dirty == null) {
                                dirty = new Rectangle(x, y, visible.width, visible.height);
                                dirtyRegions.put(comp, dirty);
                            }
                            else {
                                // Several components under the same ancestor merge into the
                                // smallest rectangle that covers all of them.
                                dirty.add(new Rectangle(x, y, visible.width, visible.height));
                            }
                        }
                    }
                    else {
                        // Ends the walk at the first parent that is null or not a JComponent, such
                        // as a top-level window.
                        comp = null;
                    }
                }
            }

            // Mark all of the dirty rectangles from the ancestors in the
            // appropriate RepaintManagers
            Iterator iter1 = dirtyRegions.keySet().iterator();
            while (iter1.hasNext()) {
                JComponent comp = (JComponent) iter1.next();
                Rectangle rect = (Rectangle) dirtyRegions.get(comp);
                RepaintManager rm = RepaintManager.currentManager(comp);
                rm.addDirtyRegion(comp, rect.x, rect.y, rect.width, rect.height);
            }

            // Cause the RepaintManagers to perform the necessary redrawing
            Iterator iter2 = repaintManagers.keySet().iterator();
            while (iter2.hasNext()) {
                ((RepaintManager) iter2.next()).paintDirtyRegions();
            }
            dirtyRegions.clear();
            repaintManagers.clear();
        }
    };

}
