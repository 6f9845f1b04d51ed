/*
 * Non-modal dialog that reports a won game with the same layout as the lost dialog: text area,
 * read-only time and score fields, an OK button and a background image at fixed coordinates. The
 * time and score templates also receive the bonus, and the score template also receives the total.
 * Because the close button is disabled, OK is the only path out; it disposes the dialog and posts
 * GameShowScenarioMap and StopParticles, so those two steps happen only when the player confirms.
 */
package lorrevio.plugins.mahjong.mahjongwoncontroler;

import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameShowScenarioMap;
import lorrevio.utils.messages.game.StopParticles;
import lorrevio.utils.string.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MahjongWonWindow extends JDialog {

    public MahjongWonWindow(JFrame parent, Localization localization, String backgroundImage, int time, int score, int bonus) {
		super(parent);
        
        // Window size comes from the localized window.width and window.height strings, which each
        // bundle must define as numbers.
        int WINDOW_WIDTH = StringUtils.intFromString(localization.convertString("window.width").getString());
        int WINDOW_HEIGHT = StringUtils.intFromString(localization.convertString("window.height").getString());
        
        setLayout(null);
		setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		Dimension dim = lorrevio.utils.System.getScreenSize();
        // Centres the dialog on the screen from the difference between screen and window size,
        // halved.
        setLocation((dim.width - WINDOW_WIDTH) / 2, (dim.height - WINDOW_HEIGHT) / 2);
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
        // Non-modal, so setVisible returns at once; the follow-up work waits for the OK handler.
        setModal(false);
        setAlwaysOnTop(true);
        
        // The text area takes no template arguments.
        JTextArea mainTA = LocalizationUtilities.createTextArea(localization, 160, 10, 230, 100, "foreground.text.victory", null);
        mainTA.setLineWrap(true);
        mainTA.setWrapStyleWord(true);
        mainTA.setEditable(false);
        add(mainTA);
        
        String strBonus = Integer.toString(bonus);
        String strTime = StringUtils.stringFromTime(time);
        // The time template gets two arguments: the formatted time, then the bonus.
        WidgetTextField timeTf = LocalizationUtilities.createTextField(localization, 160, 120, 230, 25, "foreground.text.time", new String[] { strTime, strBonus });
        ((JTextField) timeTf.getComponent()).setHorizontalAlignment(JTextField.LEFT);
        ((JTextField) timeTf.getComponent()).setEditable(false);
        add(timeTf.getComponent());
        
        String strScore = Integer.toString(score);
        // The score template gets three arguments: score, bonus and their sum, so a score of 1200
        // with a bonus of 300 fills in 1200, 300 and 1500.
        WidgetTextField scoreTf = LocalizationUtilities.createTextField(localization, 160, 150, 230, 25, "foreground.text.score", new String[] { strScore, strBonus, Integer.toString(score+bonus) });
        ((JTextField) scoreTf.getComponent()).setHorizontalAlignment(JTextField.LEFT);
        ((JTextField) scoreTf.getComponent()).setEditable(false);
        add(scoreTf.getComponent());
        
        // Label, description and icon of the button come from the localization bundle.
        WidgetButton buttonOk = LocalizationUtilities.buildWidgetButton(localization, "button.ok.name", "button.ok.description", "button.ok.icon", null);
        buttonOk.setBounds(150, 200, 100, 30);
        ((JButton) buttonOk.getComponent()).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
        		// The dialog is disposed before the two messages are posted, in the order map
        		// first and then particle stop.
        		MahjongWonWindow.this.dispose();
                MessageDispatcher.getInstance().postMessage(new GameShowScenarioMap());
                MessageDispatcher.getInstance().postMessage(new StopParticles());
			}
        });
        add(buttonOk.getComponent());
        
        // Added last so it lies behind the other components
        BackgroundImagePanel background = new BackgroundImagePanel(backgroundImage, new ImageSize(WINDOW_WIDTH, WINDOW_HEIGHT));
        // The panel's children are placed by bounds, like the dialog's own components.
        background.setLayout(null);
        background.setBounds(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
        // The panel fills the whole dialog at the size the image was scaled to.
        add(background);
        
    }
    
}
