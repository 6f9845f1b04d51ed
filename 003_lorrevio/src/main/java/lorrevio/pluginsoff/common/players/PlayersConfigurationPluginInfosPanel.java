/*
 * Builds a fixed-position 500 by 320 panel for a player's details. The left column holds a photo
 * label with a button under it. The right column holds seven rows, each a localized label and a
 * text field: first name, second name, age, country, email, login and password. The constructor
 * creates and adds all nine widgets. The plugin then calls assignWidgetsToMediator and
 * assignMediatorToWidgets, which link those same instances to one
 * PlayersConfigurationPluginMediator. The mediator writes text changes into the configuration and
 * reloads the fields from it.
 */
package lorrevio.pluginsoff.common.players;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Color;

/**
 * Ce panel permet de saisir les informations d'un joueur.
 * 
 */
public class PlayersConfigurationPluginInfosPanel extends ConfigurationModifierPluginPanel {
    
    /*
     * ---------- Constantes ----------
     */
    
    // infos panel
    private static final int INFOS_PANEL_X = 0;
    /**
     * The widest row ends at x 492 (312 + 180) and the lowest at y 225 (198 + 27). Every widget
     * therefore fits inside the 500 by 320 panel, with an 8 pixel margin on the right.
     */
    private static final int INFOS_PANEL_Y = 0;
    private static final int INFOS_PANEL_WIDTH = 500;
    private static final int INFOS_PANEL_HEIGHT = 320;
    
    // photo
    private static final int PHOTO_LABEL_X = 8;
    /**
     * The photo occupies x 8 to 158 and y 12 to 162. That leaves a 40 pixel gap before the label
     * column at x 198.
     */
    private static final int PHOTO_LABEL_Y = 12;
    private static final int PHOTO_LABEL_WIDTH = 150;
    private static final int PHOTO_LABEL_HEIGHT = 150;
    private static final int PHOTO_BUTTON_X = 8;
    /**
     * The button starts 4 pixels below the photo (162 + 4 = 166). With height 32 it ends at y 198,
     * level with the top of the password row.
     */
    private static final int PHOTO_BUTTON_Y = 166;
    private static final int PHOTO_BUTTON_WIDTH = 150;
    private static final int PHOTO_BUTTON_HEIGHT = 32;
    
    // dimensions communes
    private static final int FIRST_LABEL_X = 198;
    private static final int FIRST_LABEL_Y = 12;
    /**
     * A label spans x 198 to 308, leaving 4 pixels before its text field at x 312.
     */
    private static final int LABEL_WIDTH = 110;
    private static final int LABEL_HEIGHT = 27;
    private static final int FIRST_TEXTFIELD_X = 312;
    
    private static final int TEXTFIELD_WIDTH = 180;
    private static final int TEXTFIELD_HEIGHT = 27;
    
    // premier nom
    private static final int FIRST_NAME_LABEL_X = 198;
    /**
     * Rows step down by 31 pixels: 12, 43, 74, 105, 136, 167, 198. A height of 27 leaves a 4 pixel
     * gap between rows. A new row would take y 229 and end at 256, still inside the 320 pixel
     * height.
     */
    private static final int FIRST_NAME_LABEL_Y = 12;
    private static final int FIRST_NAME_LABEL_WIDTH = LABEL_WIDTH;
    private static final int FIRST_NAME_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int FIRST_NAME_TEXTFIELD_X = 312;
    private static final int FIRST_NAME_TEXTFIELD_Y = 12;
    private static final int FIRST_NAME_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int FIRST_NAME_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // deuxieme nom
    private static final int SECOND_NAME_LABEL_X = 198;
    private static final int SECOND_NAME_LABEL_Y = 43;
    private static final int SECOND_NAME_LABEL_WIDTH = LABEL_WIDTH;
    private static final int SECOND_NAME_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int SECOND_NAME_TEXTFIELD_X = 312;
    private static final int SECOND_NAME_TEXTFIELD_Y = 43;
    private static final int SECOND_NAME_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int SECOND_NAME_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // age
    private static final int AGE_LABEL_X = 198;
    private static final int AGE_LABEL_Y = 74;
    private static final int AGE_LABEL_WIDTH = LABEL_WIDTH;
    private static final int AGE_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int AGE_TEXTFIELD_X = 312;
    private static final int AGE_TEXTFIELD_Y = 74;
    private static final int AGE_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int AGE_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // country
    private static final int COUNTRY_LABEL_X = 198;
    private static final int COUNTRY_LABEL_Y = 105;
    private static final int COUNTRY_LABEL_WIDTH = LABEL_WIDTH;
    private static final int COUNTRY_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int COUNTRY_TEXTFIELD_X = 312;
    private static final int COUNTRY_TEXTFIELD_Y = 105;
    private static final int COUNTRY_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int COUNTRY_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // email
    private static final int EMAIL_LABEL_X = 198;
    private static final int EMAIL_LABEL_Y = 136;
    private static final int EMAIL_LABEL_WIDTH = LABEL_WIDTH;
    private static final int EMAIL_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int EMAIL_TEXTFIELD_X = 312;
    private static final int EMAIL_TEXTFIELD_Y = 136;
    private static final int EMAIL_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int EMAIL_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // login
    private static final int LOGIN_LABEL_X = 198;
    private static final int LOGIN_LABEL_Y = 167;
    private static final int LOGIN_LABEL_WIDTH = LABEL_WIDTH;
    private static final int LOGIN_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int LOGIN_TEXTFIELD_X = 312;
    private static final int LOGIN_TEXTFIELD_Y = 167;
    private static final int LOGIN_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int LOGIN_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    // password
    private static final int PASSWORD_LABEL_X = 198;
    private static final int PASSWORD_LABEL_Y = 198;
    private static final int PASSWORD_LABEL_WIDTH = LABEL_WIDTH;
    private static final int PASSWORD_LABEL_HEIGHT = LABEL_HEIGHT;
    private static final int PASSWORD_TEXTFIELD_X = 312;
    private static final int PASSWORD_TEXTFIELD_Y = 198;
    private static final int PASSWORD_TEXTFIELD_WIDTH = TEXTFIELD_WIDTH;
    private static final int PASSWORD_TEXTFIELD_HEIGHT = TEXTFIELD_HEIGHT;
    
    
    /*
     * ---------- Widgets ----------
     */
    
    private WidgetLabel mPhotoLabel;
    /**
     * These fields are set only by the add methods called from the constructor. The two assign
     * methods dereference every one of them, so they must not run before construction finishes.
     */
    private WidgetButton mButton;
    private WidgetTextField mFirstName;
    private WidgetTextField mSecondName;
    private WidgetTextField mAge;
    private WidgetTextField mCountry;
    private WidgetTextField mEmail;
    private WidgetTextField mLogin;
    private WidgetTextField mPassword;
    
    
    /*
     * ---------- Constructor ----------
     */
    
    /**
     * Constructeur
     * 
     * @param backgroundImagePath chemin vers l'image de fond
     * @param localization localizer
     */
    public PlayersConfigurationPluginInfosPanel(String backgroundImagePath, Localization localization) {
        // The parent receives the localization and background image before any widget is built.
        // Each add method reads that localization back through getLocalization.
        super(localization, backgroundImagePath, INFOS_PANEL_X, INFOS_PANEL_Y, INFOS_PANEL_WIDTH, INFOS_PANEL_HEIGHT);
        
        // Each add method adds a label and stores a text field. If any call is removed, its field
        // stays null and both assign methods throw a NullPointerException.
        addPhoto();
        addFirstName();
        addSecondName();
        addAge();
        addCountry();
        addEmail();
        addLogin();
        addPassword();
    }
    
    
    /**
     * The label text comes from a localization key. The text field is created with no key and no
     * initial text, so the mediator fills it from the configuration on reload.
     */
    private void addPassword() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), PASSWORD_LABEL_X, PASSWORD_LABEL_Y,
                PASSWORD_LABEL_WIDTH, PASSWORD_LABEL_HEIGHT, "maintab.players.subtab.informations.label.password",
                null));
        // textfield
        mPassword = LocalizationUtilities.createTextField(getLocalization(), PASSWORD_TEXTFIELD_X,
                PASSWORD_TEXTFIELD_Y, PASSWORD_TEXTFIELD_WIDTH, PASSWORD_TEXTFIELD_HEIGHT, null, null);
        add(mPassword);
        
    }
    
    
    private void addLogin() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), LOGIN_LABEL_X, LOGIN_LABEL_Y, LOGIN_LABEL_WIDTH,
                LOGIN_LABEL_HEIGHT, "maintab.players.subtab.informations.label.login", null));
        // textfield
        mLogin = LocalizationUtilities.createTextField(getLocalization(), LOGIN_TEXTFIELD_X, LOGIN_TEXTFIELD_Y,
                LOGIN_TEXTFIELD_WIDTH, LOGIN_TEXTFIELD_HEIGHT, null, null);
        add(mLogin);
    }
    
    
    private void addCountry() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), COUNTRY_LABEL_X, COUNTRY_LABEL_Y,
                COUNTRY_LABEL_WIDTH, COUNTRY_LABEL_HEIGHT, "maintab.players.subtab.informations.label.country", null));
        // textfield
        mCountry = LocalizationUtilities.createTextField(getLocalization(), COUNTRY_TEXTFIELD_X, COUNTRY_TEXTFIELD_Y,
                COUNTRY_TEXTFIELD_WIDTH, COUNTRY_TEXTFIELD_HEIGHT, null, null);
        add(mCountry);
    }
    
    
    private void addAge() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), AGE_LABEL_X, AGE_LABEL_Y, AGE_LABEL_WIDTH,
                AGE_LABEL_HEIGHT, "maintab.players.subtab.informations.label.age", null));
        // textfield
        mAge = LocalizationUtilities.createTextField(getLocalization(), AGE_TEXTFIELD_X, AGE_TEXTFIELD_Y,
                AGE_TEXTFIELD_WIDTH, AGE_TEXTFIELD_HEIGHT, null, null);
        add(mAge);
    }
    
    
    private void addEmail() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), EMAIL_LABEL_X, EMAIL_LABEL_Y, EMAIL_LABEL_WIDTH,
                EMAIL_LABEL_HEIGHT, "maintab.players.subtab.informations.label.email", null));
        // textfield
        mEmail = LocalizationUtilities.createTextField(getLocalization(), EMAIL_TEXTFIELD_X, EMAIL_TEXTFIELD_Y,
                EMAIL_TEXTFIELD_WIDTH, EMAIL_TEXTFIELD_HEIGHT, null, null);
        add(mEmail);
        
    }
    
    
    private void addSecondName() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), SECOND_NAME_LABEL_X, SECOND_NAME_LABEL_Y,
                SECOND_NAME_LABEL_WIDTH, SECOND_NAME_LABEL_HEIGHT,
                "maintab.players.subtab.informations.label.secondname", null));
        // textfield
        mSecondName = LocalizationUtilities.createTextField(getLocalization(), SECOND_NAME_TEXTFIELD_X,
                SECOND_NAME_TEXTFIELD_Y, SECOND_NAME_TEXTFIELD_WIDTH, SECOND_NAME_TEXTFIELD_HEIGHT, null, null);
        add(mSecondName);
    }
    
    
    private void addFirstName() {
        // label
        add(LocalizationUtilities.createTextLabel(getLocalization(), FIRST_NAME_LABEL_X, FIRST_NAME_LABEL_Y,
                FIRST_NAME_LABEL_WIDTH, FIRST_NAME_LABEL_HEIGHT,
                "maintab.players.subtab.informations.label.firstname", null));
        // textfield
        mFirstName = LocalizationUtilities.createTextField(getLocalization(), FIRST_NAME_TEXTFIELD_X,
                FIRST_NAME_TEXTFIELD_Y, FIRST_NAME_TEXTFIELD_WIDTH, FIRST_NAME_TEXTFIELD_HEIGHT, null, null);
        add(mFirstName);
    }
    
    
    private void addPhoto() {
        // Image courante
        mPhotoLabel = new WidgetLabel();
        // The mediator's setPhotoPath scales a chosen image to the width or height of this label's
        // component bounds. For example, if the component carries these 150 by 150 bounds, a 300
        // by 200 image is wider than tall, so it becomes 150 by (150 × 200 / 300) = 100.
        mPhotoLabel.setBackground(Color.WHITE);
        mPhotoLabel.setBounds(PHOTO_LABEL_X, PHOTO_LABEL_Y, PHOTO_LABEL_WIDTH, PHOTO_LABEL_HEIGHT);
        add(mPhotoLabel);
        
        // Boutons des photos
        mButton = LocalizationUtilities.buildWidgetButton(
                getLocalization(),
                "maintab.players.subtab.informations.button.photo.name",
                "maintab.players.subtab.informations.button.photo.description",
                "maintab.players.subtab.informations.button.photo.icon", null);
        // The button is what the mediator's onButtonClicked compares by identity before it opens
        // the image chooser. It must therefore be this same instance that is handed to the
        // mediator.
        mButton.setBounds(PHOTO_BUTTON_X, PHOTO_BUTTON_Y, PHOTO_BUTTON_WIDTH, PHOTO_BUTTON_HEIGHT);
        add(mButton);
    }
    
    
    /*
     * ---------- Callbacks ----------
     */
    
    @Override
    public void assignWidgetsToMediator(Mediator mediator) {
        // The cast throws ClassCastException for any other mediator type.
        // PlayersConfigurationPlugin passes the one built by its createMediator, which is a
        // PlayersConfigurationPluginMediator.
        PlayersConfigurationPluginMediator playersMediator = (PlayersConfigurationPluginMediator) mediator;
        
        // The mediator compares widgets by identity in onTextChanged and onButtonClicked. If a
        // widget here differed from the one given its mediator below, its edits would reach no
        // configuration property.
        playersMediator.setAge(mAge);
        playersMediator.setButton(mButton);
        playersMediator.setCountry(mCountry);
        playersMediator.setEmail(mEmail);
        playersMediator.setFirstName(mFirstName);
        playersMediator.setSecondName(mSecondName);
        playersMediator.setLogin(mLogin);
        playersMediator.setPhotoLabel(mPhotoLabel);
        playersMediator.setPassword(mPassword);
        
        
    }
    
    
    @Override
    public void assignMediatorToWidgets(Mediator mediator) {
        // Every widget gets the same mediator, so each user action is routed through the single
        // object that also holds these widgets.
        mAge.setMediator(mediator);
        mButton.setMediator(mediator);
        mCountry.setMediator(mediator);
        mEmail.setMediator(mediator);
        mFirstName.setMediator(mediator);
        mSecondName.setMediator(mediator);
        mLogin.setMediator(mediator);
        mPhotoLabel.setMediator(mediator);
        mPassword.setMediator(mediator);
    }
}
