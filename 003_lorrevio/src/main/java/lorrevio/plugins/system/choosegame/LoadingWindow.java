/*
 * Shows a small borderless, always-on-top window centred on screen with a background image and a
 * loading text whose trailing dots are animated by a background thread. All texts and the image
 * path come from localization keys. The animation thread runs until destroy interrupts it;
 * setIsClosable stops it and disposes the window. A close button, which starts hidden and
 * disabled, makes sure the players file exists with an empty root element, loads it, then stops
 * the animation and hides the window on a new thread.
 */
package lorrevio.plugins.system.choosegame;

import lorrevio.configurations.Configuration;
import lorrevio.configurations.XMLConfigurationBuilder;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileNotFoundException;
import java.io.PrintWriter;
import java.util.ArrayList;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;

/**
 * LoadingWindow
 */
public class LoadingWindow extends JFrame {

    //
    // Variables
    //
    
    public int DIALOG_WIDTH = 550;
    /**
     * Instance fields rather than constants; they are already set when the constructor builds the
     * label, which reads DIALOG_WIDTH.
     */
    public int DIALOG_HEIGHT = 50;

    /**
     * Resolved once, when the class loads, from the code base directory.
     */
    public static final String playersFilePath = FileSystem.getCodeBaseDirectory()
        + "/lorrevio/plugins/system/choosegame/players.xml";

    private BlinkingLabel label = null;

    private JButton closeButton = null;

    //
    // Methods
    //

    /**
     * Class for 'Loading...' blinking labels
     */
    public class BlinkingLabel extends JLabel {

        /**
         * Started in the constructor and ended only by destroy, through an interrupt.
         */
        private Thread thread;
        private String text;
        private int count = 0;
        private JFrame parent;

        /**
         * The interrupt wakes the thread from sleep with InterruptedException, which ends run; an
         * interrupt that arrives outside sleep stays pending and ends the next sleep at once.
         */
        public void destroy() {
            if (thread != null) {
                thread.interrupt();
            }
        }

        /**
         * Constructor
         *
         * @param parent -
         * @param text -
         */
        public BlinkingLabel(JFrame parent, String text) {
            super(text);
            this.text = text;
            this.parent = parent;

            setFont(new Font("Arial", Font.PLAIN, 20));
            setHorizontalAlignment(SwingConstants.CENTER);
            setOpaque(false);
            // Absolute bounds, since the window has no layout manager: a full-width strip 30
            // pixels high, 10 pixels from the top.
            setBounds(0, 10, DIALOG_WIDTH, 30);

            thread = new Thread(new MyRunnable());
            thread.setPriority(Thread.MAX_PRIORITY);
            thread.start();
        }

        public class MyRunnable implements Runnable {
            public void run() {
                try {
                    while (true) {
                        // Every 500 ms the counter advances and the text shows count % 5 dots,
                        // from 0 to 4; count 7 gives 2 dots, and spaces pad each form to four
                        // trailing characters so the text width stays the same.
                        Thread.sleep(500);
                        count++;
                        switch (count % 5) {
                            case 0:
                                setText(text +"    ");
                                break;
                            case 1:
                                setText(text +".   ");
                                break;
                            case 2:
                                setText(text +"..  ");
                                break;
                            case 3:
                                setText(text +"... ");
                                break;
                            case 4:
                                setText(text +"....");
                                break;
                        }

                        repaint();
                    }
                } catch (InterruptedException ex) {
                    // Returning here is the only way the loop ends.
                    return;
                }
            }
        }
    }

    /**
     * Constructor
     *
     * @param localization -
     * @param versionPane -
     */
    public LoadingWindow(Localization localization, JEditorPane versionPane) {
        // Null layout, so every component below is placed by setBounds.
        setLayout(null);

        setTitle("Mahjong Mac In Poculis - v4.2 - 2011");

        setSize(DIALOG_WIDTH, DIALOG_HEIGHT);
        Dimension dim = lorrevio.utils.System.getScreenSize();
        // Centres the window: on a 1920 x 1080 screen, x is 960 - 275 = 685 and y is 540 - 25 =
        // 515.
        setLocation((dim.width / 2 - DIALOG_WIDTH / 2),
            (dim.height / 2 - DIALOG_HEIGHT / 2));
        setResizable(false);
        setUndecorated(true);
        setAlwaysOnTop(true);
        // The window ignores the close box, so only code can close it.
        setDefaultCloseOperation(WindowConstants.DO_NOTHING_ON_CLOSE);

        String loadingWindowBackgroundImagePath = localization.convertString("loadingwindow.background.image.path")
            .getString();
        String loadingWindowText = localization.convertString("loadingwindow.text")
            .getString();
        String closeLoadingWindowButtonText = localization.convertString("loadingwindow.closebutton.text")
            .getString();

        label = new BlinkingLabel(this, loadingWindowText);
        // Added before the background panel, so with no layout manager it is painted on top of it.
        add(label);

        closeButton = new JButton(closeLoadingWindowButtonText);
        // With a height of 50, y works out to 15 + 50 - 80 = -15.
        closeButton.setBounds(220, 15 + DIALOG_HEIGHT - 80, 100, 25);
        closeButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent e) {
                // End loading of players
                XMLConfigurationBuilder builder = new XMLConfigurationBuilder(playersFilePath);
                // If the players file can't be loaded, it is created with an empty root element so
                // that the second load below can succeed.
                if (builder.loadConfiguration() == false) {
                    //
                    // If the file doesn't exist, create it
                    //
                    FileSystem.createFile(playersFilePath);

                    PrintWriter out = null;
                    try {
                        out = new PrintWriter(playersFilePath);
                        out.println("<root>");
                        out.println("</root>");
                        out.close();
                    } catch (FileNotFoundException ex) {
                        ex.printStackTrace();
                    }
                }

                Configuration clone = null;
                PropertyContainer pc = null;
                ArrayList<Object> playerList = null;

                //
                // Get the tag 'player' if it exists
                //
                if (builder.loadConfiguration() == true) {
                    clone = builder.getConfigurationClone();
                    pc = clone.getPropertyContainer();
                    playerList = pc.getCollection("player");
                }
                builder.setConfiguration(clone);

                //
                // Define a way to stop the thread

                Thread t = new Thread(new Runnable() {
                    public void run() {
                        destroy();
                        setVisible(false);
                    }
                });
                t.start();
            }
        });
        add(closeButton);
        closeButton.setEnabled(false);
        closeButton.setVisible(false);

        // Create a new BackgroundImagePanel from the image
        JPanel background = new BackgroundImagePanel(loadingWindowBackgroundImagePath,
            new ImageSize(DIALOG_WIDTH, DIALOG_HEIGHT));

        background.setBounds(0, 0, DIALOG_WIDTH, DIALOG_WIDTH);

        // Added last, so it is painted behind the label and the button.
        add(background);
    }

    /**
     * Stops the blinking label and disposes the window
     */
    public void setIsClosable() {
        // Stopping the label thread before dispose makes the animation end together with the
        // window.
        destroy();
        dispose();
    }

    /**
     * Destructor
     */
    public void destroy() {
        // Only stops the blinking thread; the window itself stays on screen.
        if (label != null) {
            label.destroy();
        }
    }
}
