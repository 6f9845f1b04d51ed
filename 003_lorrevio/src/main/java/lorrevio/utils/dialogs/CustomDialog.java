/*
 * Shows modal, always-on-top Swing dialogs built from localized images, icons and button labels,
 * and reports the user's choice to the caller. Each public show method resets the shared result
 * flag and calls constructDialog, which disposes the previous JDialog, creates a new one and fills
 * it with static components. Those components are built once on first use and then refilled on
 * later calls. Because the dialog is modal, setVisible(true) blocks until a button listener hides
 * it, and the listener's write to buttonYesPressed becomes the return value. The name-entry dialog
 * instead builds all of its components afresh on each call and returns them through nameEntered.
 */
package lorrevio.utils.dialogs;

import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.FontFormatException;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.SwingConstants;

/**
 * Custom Dialog class factory.<br/>
 * Builds modal, always-on-top dialogs with a localized background image, icon,
 * text and buttons.
 */
public class CustomDialog { 

    private static final long serialVersionUID = 3618419328308229682L;

    /**
     * Resolves this class's own keys for background images, icons and button texts; the message
     * text itself is resolved through the Localization the caller passes in.
     */
    private static Localization mLocalization = new Localization("lorrevio.utils.dialogs.DialogsLocalization");
    private static final int DIALOGS_WIDTH = 500;
    private static final int DIALOGS_HEIGHT = 250;
    /**
     * Button mode codes handed to constructDialog and the button builders; mode 1 gives OK only, 2
     * gives OK and No, 3 gives OK and Cancel, and any other value makes
     * createWorkingPanelDialogButtonOk throw.
     */
    private static final int CREATE_YES_BUTTON = 1;
    private static final int CREATE_YES_NO_BUTTONS = 2;
    private static final int CREATE_YES_CANCEL_BUTTONS = 3;
    /**
     * All buttons sit at y=175, below the text areas, with 100x25 size; the left (x=150..250) and
     * right (x=260..360) slots leave a 10-pixel gap between a pair.
     */
    private static final Rectangle ButtonMiddlePosition = new Rectangle(205, 175, 100, 25);
    private static final Rectangle ButtonLeftPosition = new Rectangle(150, 175, 100, 25);
    private static final Rectangle ButtonRightPosition = new Rectangle(260, 175, 100, 25);
    /**
     * Public and static, so it holds the outcome of the latest dialog only; every show method sets
     * it to false before displaying so an earlier Yes cannot leak into a new result.
     */
    public static boolean buttonYesPressed = false; //stays false unless Yes/OK was pressed
    /**
     * Initial text for the input field; showInput sets it before constructDialog because
     * createWorkingPanelDialogTextFieldAndItsLabel copies it into the field.
     */
    private static String inputString = null;
    /**
     * The dialog currently shown; button listeners hide it through setVisible, so they always act
     * on the newest dialog.
     */
    private static JDialog dialog = null;

    /**
     * The panels, labels, text areas and buttons below are created lazily and reused by every
     * later dialog, being refilled and re-added each time instead of rebuilt.
     */
    private static BackgroundImagePanel backgroundPanel = null;
    private static JPanel workingPanel = null;
    private static JLabel workingPanelDialogIcon = null;
    private static JTextArea workingPanelDialogTextArea = null;
    private static JScrollPane workingPanelDialogTextAreaScrollPane = null;
    private static JTextArea workingPanelDialogTextFieldTextArea = null;
    private static JScrollPane workingPanelDialogTextFieldTextAreaScrollPane = null;
    private static JTextField workingPanelDialogTextField = null;
    private static JButton workingPanelDialogButtonOk = null;
    private static JButton workingPanelDialogButtonCancel = null;
    private static JButton workingPanelDialogButtonNo = null;

    /**
     * Disposes any earlier dialog and creates a new modal, fixed-size 500x250 dialog with null
     * layout, so every child must be placed with explicit bounds.
     */
    private static void createDefaultDialog() {
        if (dialog != null) {
            dialog.dispose(); //IMPORTANT - dialoge NIKOAD ne spremaj posebno i ne koristi istu kod drugog poziva uvijek napravi novu
        }
        dialog = null;
        if (dialog == null) {
            dialog = new JDialog();
            dialog.setModal(true);
            dialog.setSize(CustomDialog.DIALOGS_WIDTH, CustomDialog.DIALOGS_HEIGHT);
            dialog.setLayout(null);
            dialog.setResizable(false);
        } else {
            dialog.remove(workingPanel);
        }
        Dimension d = lorrevio.utils.System.getScreenSize();
        // Centres the dialog; on a 1920x1080 screen this gives x=(1920-500)/2=710 and
        // y=(1080-250)/2=415.
        dialog.setLocation((d.width - CustomDialog.DIALOGS_WIDTH) / 2, (d.height - CustomDialog.DIALOGS_HEIGHT) / 2);
    }

    /**
     * Resolves the key to an image path; the first call builds the panel to cover the whole
     * dialog, later calls only swap the image in the same panel.
     */
    private static void createBackgroundPanel(final String localizedStrBackgroundImage) {
        final String path = mLocalization.convertString(localizedStrBackgroundImage).getString();
        if (backgroundPanel == null) {
            backgroundPanel = new BackgroundImagePanel(path, new ImageSize(CustomDialog.DIALOGS_WIDTH, CustomDialog.DIALOGS_HEIGHT));
            backgroundPanel.setLayout(null);
            backgroundPanel.setBounds(0, 0, DIALOGS_WIDTH, DIALOGS_HEIGHT);
        } else {
            backgroundPanel.changeBackgroundImage(path, new ImageSize(CustomDialog.DIALOGS_WIDTH, CustomDialog.DIALOGS_HEIGHT));
        }
    }

    /**
     * The icon label is placed once at (5,20) with size 50x50 inside the working panel, but its
     * image is reloaded on each call because message, error, tutorial, confirm and input dialogs
     * use different icon keys.
     */
    private static void createWorkingPanelDialogIcon(final String localizedStrIcon) {
        final String path = mLocalization.convertString(localizedStrIcon).getString();
        if (workingPanelDialogIcon == null) {
            workingPanelDialogIcon = new JLabel();
            workingPanelDialogIcon.setOpaque(false);
            workingPanelDialogIcon.setBounds(5, 20, 50, 50);
        }
        ImageLoader.loadImageIcon(path, workingPanelDialogIcon, ImageLoader.SIZE_AUTO, true);
    }

    /**
     * Message text area, read-only and transparent, wrapped at word boundaries inside a borderless
     * scroll pane at (100,0) sized 350x180, so long messages scroll above the buttons while the
     * background image shows through.
     */
    private static void createWorkingPanelDialogTextArea(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        if (workingPanelDialogTextArea == null) {
            workingPanelDialogTextArea = new JTextArea();
            workingPanelDialogTextArea.setEditable(false);
            workingPanelDialogTextArea.setOpaque(false);
            workingPanelDialogTextArea.setLineWrap(true);
            workingPanelDialogTextArea.setWrapStyleWord(true);
            workingPanelDialogTextArea.setBorder(BorderFactory.createEmptyBorder());
            workingPanelDialogTextAreaScrollPane = new JScrollPane(workingPanelDialogTextArea);
            workingPanelDialogTextAreaScrollPane.getViewport().setOpaque(false);
            workingPanelDialogTextAreaScrollPane.setOpaque(false);
            workingPanelDialogTextAreaScrollPane.setBounds(100, 0, 350, 180);
            workingPanelDialogTextAreaScrollPane.setBorder(BorderFactory.createEmptyBorder());
        }
        //text may be passed in already localized; then it is shown as is
        if (alreadyLocalized == false) {
            LocalizationUtilities.fillTextComponent(workingPanelDialogTextArea, local, localizationString, null);
        } else {
            workingPanelDialogTextArea.setText(localizationString);
        }
        // Moves the caret back to the start so the scroll pane shows the beginning of the message.
        workingPanelDialogTextArea.setCaretPosition(0);
    }

    /**
     * Input variant: the prompt text sits in a scroll pane at (60,0) sized 420x145, and the entry
     * field directly under it spans y=145..170, ending just above the buttons at y=175.
     */
    private static void createWorkingPanelDialogTextFieldAndItsLabel(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        if (workingPanelDialogTextFieldTextArea == null) {
            workingPanelDialogTextFieldTextArea = new JTextArea();
            workingPanelDialogTextFieldTextArea.setEditable(false);
            workingPanelDialogTextFieldTextArea.setOpaque(false);
            workingPanelDialogTextFieldTextArea.setLineWrap(true);
            workingPanelDialogTextFieldTextArea.setWrapStyleWord(true);
            workingPanelDialogTextFieldTextAreaScrollPane = new JScrollPane(workingPanelDialogTextFieldTextArea);
            workingPanelDialogTextFieldTextAreaScrollPane.getViewport().setOpaque(false);
            workingPanelDialogTextFieldTextAreaScrollPane.setOpaque(false);
            workingPanelDialogTextFieldTextAreaScrollPane.setBounds(60, 0, 420, 145);

        }
        //text may be passed in already localized; then it is shown as is
        if (alreadyLocalized == false) {
            LocalizationUtilities.fillTextComponent(workingPanelDialogTextFieldTextArea, local, localizationString, null);
        } else {
            workingPanelDialogTextFieldTextArea.setText(localizationString);
        }
        if (workingPanelDialogTextField == null) {
            workingPanelDialogTextField = new JTextField();
            workingPanelDialogTextField.setOpaque(false);
            workingPanelDialogTextField.setBounds(60, 145, 420, 25);
        }
        // Runs on every call, so the field shows the value showInput just stored rather than what
        // was typed last time.
        workingPanelDialogTextField.setText(inputString);
    }

    /**
     * Builds the shared OK button once with localized text, tooltip and icon; its listener hides
     * the current dialog, ending the modal wait, and records the choice as true.
     */
    private static void createWorkingPanelDialogButtonOk(final int buttonMode) {
        if (workingPanelDialogButtonOk == null) {
            workingPanelDialogButtonOk = new JButton();
            workingPanelDialogButtonOk.setText(mLocalization.convertString("dialog.button.ok.name").getString());
            workingPanelDialogButtonOk.setToolTipText(mLocalization.convertString("dialog.button.ok.description").getString());
            ImageLoader.loadImageIcon(mLocalization.convertString("dialog.button.ok.icon").getString(), workingPanelDialogButtonOk, ImageLoader.SIZE_AUTO, false);
            workingPanelDialogButtonOk.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    setVisible(false);
                    buttonYesPressed = true;
                }
            });
        }
        // Bounds are set on every call because the same button serves both one-button and
        // two-button layouts: centre slot for mode 1, left slot for modes 2 and 3.
        if (buttonMode == CREATE_YES_BUTTON) {
            workingPanelDialogButtonOk.setBounds(ButtonMiddlePosition);
        } else if (buttonMode == CREATE_YES_NO_BUTTONS) {
            workingPanelDialogButtonOk.setBounds(ButtonLeftPosition);
        } else if (buttonMode == CREATE_YES_CANCEL_BUTTONS) {
            workingPanelDialogButtonOk.setBounds(ButtonLeftPosition);
        } else {
            throw (new RuntimeException());
        }

    }

    /**
     * The No button always sits in the right slot, so its bounds are set only at creation; its
     * listener hides the dialog and records false.
     */
    private static void createWorkingPanelDialogButtonNo(final int buttonMode) {
        if (workingPanelDialogButtonNo == null) {
            workingPanelDialogButtonNo = new JButton();
            workingPanelDialogButtonNo.setText(mLocalization.convertString("dialog.button.no.name").getString());
            workingPanelDialogButtonNo.setToolTipText(mLocalization.convertString("dialog.button.no.description").getString());
            ImageLoader.loadImageIcon(mLocalization.convertString("dialog.button.no.icon").getString(), workingPanelDialogButtonNo, ImageLoader.SIZE_AUTO, false);
            workingPanelDialogButtonNo.setBounds(ButtonRightPosition);
            workingPanelDialogButtonNo.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    setVisible(false);
                    buttonYesPressed = false;
                }
            });
        }
    }

    /**
     * Same shape as the No button with cancel texts; both listeners store false, so the caller
     * sees Cancel, No and closing the window alike.
     */
    private static void createWorkingPanelDialogButtonCancel(final int buttonMode) {
        if (workingPanelDialogButtonCancel == null) {
            workingPanelDialogButtonCancel = new JButton();
            workingPanelDialogButtonCancel.setText(mLocalization.convertString("dialog.button.cancel.name").getString());
            workingPanelDialogButtonCancel.setToolTipText(mLocalization.convertString("dialog.button.cancel.description").getString());
            ImageLoader.loadImageIcon(mLocalization.convertString("dialog.button.cancel.icon").getString(), workingPanelDialogButtonCancel, ImageLoader.SIZE_AUTO, false);
            workingPanelDialogButtonCancel.setBounds(ButtonRightPosition);
            workingPanelDialogButtonCancel.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    setVisible(false);
                    buttonYesPressed = false;
                }
            });
        }
    }

    /**
     * Working panel inset by 5 pixels on each side (490x240); on reuse removeAll clears children
     * left by a previous dialog type, such as the input field after an input dialog.
     */
    private static void createWorkingPanel() {
        if (workingPanel == null) {
            workingPanel = new JPanel();
            workingPanel.setOpaque(false);
            workingPanel.setLayout(null);
            workingPanel.setBounds(5, 5, DIALOGS_WIDTH - 10, DIALOGS_HEIGHT - 10);
        } else {
            workingPanel.removeAll();
        }
    }

    /**
     * Order matters: the dialog must exist before anything is added, and the working panel must be
     * cleared before the icon, text and buttons for this dialog are added.
     */
    private static void constructDialog(final String localizedStrBackgroundImage, final String localizedStrIcon, final Localization local, final String localizedStrText, final int buttons, final boolean alreadyLocalized, final boolean isInputDialog) {
        createDefaultDialog();
        createBackgroundPanel(localizedStrBackgroundImage);
        createWorkingPanel();
        createWorkingPanelDialogIcon(localizedStrIcon);
        workingPanel.add(workingPanelDialogIcon);
        // Message dialogs get the scrolling text area; input dialogs get the prompt area plus the
        // editable field.
        if (isInputDialog == false) {
            createWorkingPanelDialogTextArea(local, localizedStrText, alreadyLocalized);
            workingPanel.add(workingPanelDialogTextAreaScrollPane);
        } else {
            createWorkingPanelDialogTextFieldAndItsLabel(local, localizedStrText, alreadyLocalized);
            workingPanel.add(workingPanelDialogTextFieldTextAreaScrollPane);
            workingPanel.add(workingPanelDialogTextField);
        }
        createWorkingPanelDialogButtonOk(buttons);
        workingPanel.add(workingPanelDialogButtonOk);
        // Only one of the No and Cancel buttons is added, matching the mode; mode 1 leaves OK
        // alone.
        if (buttons == CREATE_YES_NO_BUTTONS) {
            createWorkingPanelDialogButtonNo(buttons);
            workingPanel.add(workingPanelDialogButtonNo);
        }
        if (buttons == CREATE_YES_CANCEL_BUTTONS) {
            createWorkingPanelDialogButtonCancel(buttons);
            workingPanel.add(workingPanelDialogButtonCancel);
        }
        // The working panel is added before the background; in a null-layout container Swing
        // paints earlier-added children on top, so the controls draw over the image.
        dialog.add(workingPanel);
        dialog.add(backgroundPanel);
        dialog.setAlwaysOnTop(true); //dialozi idu na vrh svega
    }

    /**
     * Used both to show the dialog and, from the button listeners, to hide it; does nothing when
     * no dialog has been built.
     */
    private static void setVisible(final boolean b) {
        if (dialog == null) {
            return;
        }
        dialog.setVisible(b);
    }

    /**
     * Returns true only if OK was pressed; closing the window instead leaves the flag false.
     */
    public static boolean showMessage(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        constructDialog("dialog.show.message.standard.background", "dialog.show.message.standard.icon", local, localizationString, CREATE_YES_BUTTON, alreadyLocalized, false);
        setVisible(true); // modal: blocks until the dialog is closed
        return buttonYesPressed;
    }

    /**
     * Same flow as showMessage with the error background and icon.
     */
    public static boolean showErrorMessage(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        constructDialog("dialog.show.message.error.background", "dialog.show.message.error.icon", local, localizationString, CREATE_YES_BUTTON, alreadyLocalized, false);
        setVisible(true); // modal: blocks until the dialog is closed
        return buttonYesPressed;
    }

    /**
     * Same flow as showMessage with the tutorial background and icon.
     */
    public static boolean showTutorialMessage(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        constructDialog("dialog.show.message.tutorial.background", "dialog.show.message.tutorial.icon", local, localizationString, CREATE_YES_BUTTON, alreadyLocalized, false);
        setVisible(true); // modal: blocks until the dialog is closed
        return buttonYesPressed;
    }

    /**
     * Returns true for Yes and false for No or when the window is closed.
     */
    public static boolean showConfirm(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        constructDialog("dialog.show.message.confirm.background", "dialog.show.message.confirm.icon", local, localizationString, CREATE_YES_NO_BUTTONS, alreadyLocalized, false);
        setVisible(true); // modal: blocks until the dialog is closed
        return buttonYesPressed;
    }

    /**
     * Uses the same resources and buttons as showConfirm, so it behaves identically.
     */
    public static boolean showConfirmRegistration(final Localization local, final String localizationString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        constructDialog("dialog.show.message.confirm.background", "dialog.show.message.confirm.icon", local, localizationString, CREATE_YES_NO_BUTTONS, alreadyLocalized, false);
        setVisible(true); // modal: blocks until the dialog is closed
        return buttonYesPressed;
    }

    /**
     * Returns the field's text when OK was pressed and null on Cancel or window close; the initial
     * text must be stored before constructDialog reads it.
     */
    public static String showInput(final Localization local, final String localizationString, final String initialString, final boolean alreadyLocalized) {
        buttonYesPressed = false;
        inputString = initialString;
        constructDialog("dialog.show.message.input.background", "dialog.show.message.input.icon", local, localizationString, CREATE_YES_CANCEL_BUTTONS, alreadyLocalized, true);
        setVisible(true); // modal: blocks until the dialog is closed
        if (buttonYesPressed == true) {
            return workingPanelDialogTextField.getText();
        }
        return null;
    }

    /**
     * Result slot for the name dialog, written by its button listeners and read once the modal
     * dialog returns.
     */
    private static String nameEntered = null;

    /**
     * Builds a fresh dialog with its own local components on each call, sharing only constants and
     * nameEntered; the title is shown as given without localization, and the default value is
     * preselected so typing replaces it.
     */
    public static String showEnterYourNameDialog(final String localizedTitle, final String defaultValue, final boolean isCancelButton) {
        Dimension d = lorrevio.utils.System.getScreenSize();
        final JDialog nameDialog = new JDialog();
        nameDialog.setModal(true);
        nameDialog.setSize(CustomDialog.DIALOGS_WIDTH, CustomDialog.DIALOGS_HEIGHT);
        nameDialog.setLayout(null);
        nameDialog.setResizable(false);
        nameDialog.setLocation((d.width - CustomDialog.DIALOGS_WIDTH) / 2, (d.height - CustomDialog.DIALOGS_HEIGHT) / 2);

        final String path = mLocalization.convertString("dialog.show.message.input.background").getString();
        final BackgroundImagePanel nameBackgroundPanel = new BackgroundImagePanel(path, new ImageSize(CustomDialog.DIALOGS_WIDTH, CustomDialog.DIALOGS_HEIGHT));
        nameBackgroundPanel.setLayout(null);
        nameBackgroundPanel.setBounds(0, 0, DIALOGS_WIDTH, DIALOGS_HEIGHT);

        final JPanel nameWorkingPanel = new JPanel();
        nameWorkingPanel.setOpaque(false);
        nameWorkingPanel.setLayout(null);
        nameWorkingPanel.setBounds(5, 5, DIALOGS_WIDTH - 10, DIALOGS_HEIGHT - 10);

        final JTextField nameInputField = new JTextField(defaultValue);
        nameInputField.selectAll();
        final JLabel nameLabel = new JLabel(localizedTitle);
        Font fontImpact = null;
        // Loads a font file from a path relative to the working directory; if that fails the error
        // is logged and both components keep their default fonts.
        try {
            fontImpact = Font.createFont(Font.TRUETYPE_FONT, new FileInputStream("data/impact.ttf"));
            nameInputField.setFont(fontImpact.deriveFont(Font.BOLD, 32));
            nameLabel.setFont(fontImpact.deriveFont(Font.BOLD, 36));
        } catch (FontFormatException ex) {
            Logger.getLogger(CustomDialog.class.getName()).log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Logger.getLogger(CustomDialog.class.getName()).log(Level.SEVERE, null, ex);
        }
        nameInputField.setBounds(50, 100, 400, 50);
        nameInputField.setHorizontalAlignment(SwingConstants.CENTER);
        nameInputField.setColumns(10);
        nameInputField.setOpaque(false);
        nameWorkingPanel.add(nameInputField);
        nameLabel.setBounds(50, 10, 400, 80);
        nameLabel.setHorizontalAlignment(SwingConstants.CENTER);
        nameLabel.setForeground(Color.GRAY);
        nameWorkingPanel.add(nameLabel);

        final JButton nameOkButton = new JButton();
        nameOkButton.setText(mLocalization.convertString("dialog.button.ok.name").getString());//tekst
        nameOkButton.setToolTipText(mLocalization.convertString("dialog.button.ok.description").getString());
        ImageLoader.loadImageIcon(mLocalization.convertString("dialog.button.ok.icon").getString(), nameOkButton, ImageLoader.SIZE_AUTO, false);
        // With a cancel option OK takes the left slot; alone it moves to x=370, ending at 470
        // inside the 490-wide working panel.
        if (isCancelButton) {
            nameOkButton.setBounds(ButtonLeftPosition);
        } else {
            nameOkButton.setBounds(370, 175, 100, 25);
        }
        // The listener keeps at most 24 characters: a 30-character entry becomes its first 24,
        // while a 5-character entry is kept whole because Math.min picks 5.
        nameOkButton.addActionListener(new ActionListener() {

            @Override
            public void actionPerformed(final ActionEvent e) {
                // entered name is cut to at most 24 characters
                nameEntered = nameInputField.getText().substring(0, Math.min(24, nameInputField.getText().length()));
                nameDialog.dispose();
            }
        });
        nameWorkingPanel.add(nameOkButton);

        // The cancel option uses the No texts and icon; its listener stores null so the caller can
        // tell a refusal from an entered name.
        if (isCancelButton) {
            final JButton nameNoButton = new JButton();
            nameNoButton.setText(mLocalization.convertString("dialog.button.no.name").getString());
            nameNoButton.setToolTipText(mLocalization.convertString("dialog.button.no.description").getString());
            ImageLoader.loadImageIcon(mLocalization.convertString("dialog.button.no.icon").getString(), nameNoButton, ImageLoader.SIZE_AUTO, false);
            nameNoButton.setBounds(ButtonRightPosition);
            nameNoButton.addActionListener(new ActionListener() {

                @Override
                public void actionPerformed(final ActionEvent e) {
                    nameEntered = null;
                    nameDialog.dispose();
                }
            });
            nameWorkingPanel.add(nameNoButton);
        }

        nameDialog.add(nameWorkingPanel);
        nameDialog.add(nameBackgroundPanel);
        nameDialog.setAlwaysOnTop(true);
        // Cleared right before showing so that closing the window without a button returns null
        // instead of a name left by an earlier call.
        nameEntered = null;

        // Blocks until a listener disposes the dialog or the user closes it.
        nameDialog.setVisible(true);
        return nameEntered;
    }
}
