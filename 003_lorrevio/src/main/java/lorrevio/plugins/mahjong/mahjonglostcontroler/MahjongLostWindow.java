/*
 * Modal dialog that reports a lost game, showing a text area, read-only time and score fields and
 * an OK button over a background image. Its size comes from localization strings, it is centred on
 * the screen, and every component is placed at fixed coordinates because the layout is null. The
 * only way to close it is OK, which disposes it.
 */
package lorrevio.plugins.mahjong.mahjonglostcontroler;

import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;
import lorrevio.utils.string.StringUtils;

import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JTextArea;
import javax.swing.JTextField;

public class MahjongLostWindow extends JDialog {

    public MahjongLostWindow(JFrame parent, Localization localization, String backgroundImage, int time, int score) {
		super(parent);
        
        // Both sizes are parsed from localized strings, so each locale bundle must define
        // window.width and window.height as numbers.
        int WINDOW_WIDTH = StringUtils.intFromString(localization.convertString("window.width").getString());
        int WINDOW_HEIGHT = StringUtils.intFromString(localization.convertString("window.height").getString());
        
        // With a null layout every component must receive explicit bounds, which the creation
        // helpers and setBounds calls supply.
        setLayout(null);
		setSize(WINDOW_WIDTH, WINDOW_HEIGHT);
		Dimension dim = lorrevio.utils.System.getScreenSize();
        // Centres the dialog: a 1920x1080 screen with a 400x250 window gives a position of (760,
        // 415).
        setLocation((dim.width - WINDOW_WIDTH) / 2, (dim.height - WINDOW_HEIGHT) / 2);
		// The title-bar close button does nothing, leaving OK as the only way out.
		setDefaultCloseOperation(DO_NOTHING_ON_CLOSE);
		setResizable(false);
        // Because the dialog is modal, setVisible blocks its caller until OK disposes the dialog.
        setModal(true);
        setAlwaysOnTop(true);

        
        JTextArea mainTA = LocalizationUtilities.createTextArea(localization, 160, 10, 230, 100, "foreground.text.victory", null);
        mainTA.setLineWrap(true);
        mainTA.setWrapStyleWord(true);
        mainTA.setEditable(false);
        add(mainTA);
        
        // The time is formatted by stringFromTime and fills the single argument of the localized
        // time template.
        String strTime = StringUtils.stringFromTime(time);
        WidgetTextField timeTf = LocalizationUtilities.createTextField(localization, 160, 120, 230, 25, "foreground.text.time", new String[] {strTime });
        ((JTextField) timeTf.getComponent()).setHorizontalAlignment(JTextField.LEFT);
        ((JTextField) timeTf.getComponent()).setEditable(false);
        add(timeTf.getComponent());
        
        // The score fills the single argument of the score template.
        String strScore = Integer.toString(score);        
        WidgetTextField scoreTf = LocalizationUtilities.createTextField(localization, 160, 150, 230, 25, "foreground.text.score", new String[] {strScore });
        ((JTextField) scoreTf.getComponent()).setHorizontalAlignment(JTextField.LEFT);
        ((JTextField) scoreTf.getComponent()).setEditable(false);
        add(scoreTf.getComponent());
        
        // Label, description and icon of the button all come from the localization bundle.
        WidgetButton buttonOk = LocalizationUtilities.buildWidgetButton(localization, "button.ok.name", "button.ok.description", "button.ok.icon", null);
        buttonOk.setBounds(150, 200, 100, 30);
        ((JButton) buttonOk.getComponent()).addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
        		// Only disposes the dialog; unlike the won dialog, nothing is posted.
        		MahjongLostWindow.this.dispose();
			}
        });
        add(buttonOk.getComponent());
        
        // Added last so it lies behind the other components
        BackgroundImagePanel background = new BackgroundImagePanel(backgroundImage, new ImageSize(WINDOW_WIDTH, WINDOW_HEIGHT));
        background.setLayout(null);
        // The panel covers the whole dialog at the same size the image was scaled to.
        background.setBounds(0, 0, WINDOW_WIDTH, WINDOW_HEIGHT);
        add(background);
        
    }
    
}
