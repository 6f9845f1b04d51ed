/*
 * Sets up the application and holds a message-system demo. main prints each argument and sets the
 * static devMode flag when one is exactly "-dev". It then builds a Main, whose constructor prints
 * the code and data base directories, switches Swing to the cross-platform look and feel with
 * non-opaque tabbed panes, and creates the configuration and plugin manager singletons. myTestFunc
 * wires observers to the message dispatcher, posts and schedules messages, and runs a timed loop
 * that pumps the scheduler and dispatcher.
 */
package lorrevio;

import lorrevio.configurations.ConfigurationsManager;
import lorrevio.plugins.PluginManager;
import lorrevio.utils.Timer;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.messages.MessageScheduler;
import lorrevio.utils.messages.audio.AudioMusicPlay;
import lorrevio.utils.messages.audio.AudioStop;
import lorrevio.utils.messages.inputs.InputKeyDown;
import lorrevio.utils.messages.inputs.InputMouseBase;
import lorrevio.utils.messages.inputs.InputMouseEntered;

import javax.swing.UIManager;

/**
 * Entry point of the program.
 */
public class Main
{

    /**
     * Non-static inner class, so it can only be created through a Main instance; it just prints
     * every message delivered to it.
     */
    public class MyObserver implements MessageObserver
    {

        public void onMessage( Message msg )
        {
            System.out.println( "MyObserver: " + msg );
        }

    }

    public void myTestFunc()
    {
        Message            msg1   = new InputKeyDown( 4 );
        Message            msg2   = new InputKeyDown( 6 );
        Message            msg3   = new InputMouseEntered( InputMouseBase.Button.LEFT, 10, 50 );
        MessageDispatcher  dsp    = MessageDispatcher.getInstance();
        MessageObserver    mo1    = new MyObserver();
        MessageObserver    mo2    = new MyObserver();
        MessageObserver    mo3    = new MyObserver();
        dsp.attachObserver( mo1, InputKeyDown.class );
        dsp.attachObserver( mo1, InputKeyDown.class );
        dsp.attachObserver( mo2, InputKeyDown.class );
        dsp.attachObserver( mo3, InputKeyDown.class );
        // mo3 is registered for two message classes, key-down and mouse-entered, while mo1 and mo2
        // only get key-down messages.
        dsp.attachObserver( mo3, InputMouseEntered.class );

        AudioMusicPlay    audioPlay  = new AudioMusicPlay( "i:/mp3/dvd2/02 - Angels.mp3" );
        AudioStop         audioClose = new AudioStop( "i:/mp3/dvd2/02 - Angels.mp3" );

        // Dispatch a couple of constant messages
        dsp.postMessage( msg1 );
        dsp.postMessage( msg2 );
        dsp.postMessage( msg3 );
        dsp.dispatchMessages();

        MessageScheduler             sch  = MessageScheduler.getInstance();

        // Schedule messages to be send in the future
        sch.postScheduledMessage( msg1, 0.5f, 2.0, 2.0, 0.0, 8.0, Timer.GLOBAL );
        // The same message objects that were dispatched above are scheduled again, each with its
        // own set of timing values on the global timer.
        sch.postScheduledMessage( msg2, 0.6f, 2.0, 2.0, 0.0, 8.0, Timer.GLOBAL );
        sch.postScheduledMessage( msg3, 0.7f, 4.0, 2.0, 0.0, 6.0, Timer.GLOBAL );
        sch.postScheduledMessage( audioPlay, 1.0f, 2.0, 0.0, 0.0, 0.0, Timer.GLOBAL );
        sch.postScheduledMessage( audioClose, 1.0f, 8.0, 0.0, 0.0, 0.0, Timer.GLOBAL );

        // Each pass first lets the scheduler release due messages, then dispatches them, so
        // released messages reach observers in the same pass.
        while ( Timer.GLOBAL.getElapsedTime() < 30.0 )
        {
            sch.scheduleMessages();
            dsp.dispatchMessages();

            // Just used to show the "real time" procession of the scheduler
            try
            {
                // The sleep only slows the loop so progress is visible; an interruption is ignored
                // and the loop carries on.
                Thread.sleep( 10 );
            }
            catch ( InterruptedException e )
            {
            }

            Timer.GLOBAL.update();
        }

        System.out.println( sch );
        System.out.println( dsp );

        // clean up the dispatcher by removing the observers
        dsp.detachObserver( mo1 );
        // Observers are detached without naming a message class, which covers mo3's two
        // registrations as well.
        dsp.detachObserver( mo2 );
        dsp.detachObserver( mo3 );

        System.out.println( "After removing observers:\n" + dsp );
    }

	public Main()
	{
        System.out.println( "Code base directory: " + FileSystem.getCodeBaseDirectory() );
        System.out.println( "Data base directory: " + FileSystem.getDataBaseDirectory() );
		try
		{
			// If the look and feel cannot be set, the stack trace is printed and startup carries
			// on.
			UIManager.setLookAndFeel( UIManager.getCrossPlatformLookAndFeelClassName() );
		}
		catch ( Exception e )
		{
			e.printStackTrace();
		}

        UIManager.put( "TabbedPane.tabsOpaque", Boolean.FALSE );
        UIManager.put( "TabbedPane.contentOpaque", Boolean.FALSE );

        //force the instantiations of configuration manager and plugin manager
        ConfigurationsManager.getInstance();
        // The returned instances are not kept; the calls only make sure both singletons exist once
        // construction ends.
        PluginManager.getInstance();
	}

    /**
     * Becomes true only through main, when an argument equals "-dev".
     */
    private static boolean devMode = false;

    public static boolean isDevMode()
    {
        return devMode;
    }
	/**
	 * The main entry point of the application.
	 *
	 * @param args the command line arguments.
	 */
	public static void main(String[] args)
	{
        int count = args.length;

        for(int i = 0; i < count; i++) {
            System.out.println(args[i]);
            // The match is exact and case-sensitive, so "-DEV" or "--dev" leave dev mode off.
            if(args[i].equals("-dev") == true) {
                devMode = true;
            }
        }
		// Main is built only after every argument has been checked, so isDevMode already gives its
		// final value while the constructor runs.
		new Main();
	}
}
