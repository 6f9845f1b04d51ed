package lorrevio.pluginsoff.common.players;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.utils.FileChooser;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.FutureImage;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;

import java.awt.image.BufferedImage;
import java.io.File;

import javax.swing.ImageIcon;
import javax.swing.JFileChooser;

/**
 * Classe PlayersConfigurationPluginMediator: colle les widgets crees entre eux pour gerer les evenements declenches par
 * l'utilisateur et envoyes ensuite au plugin parent
 * 
 */
public class PlayersConfigurationPluginMediator extends ConfigurationMediator {
    
    private WidgetLabel mPhotoLabel;// image du joueur
    private WidgetButton mButton;// permet de choisir l'image du joueur
    private WidgetTextField mFirstName;// permet de choisir le premier nom du joueur
    private WidgetTextField mSecondName;// permet de choisir le deuxieme nom du joueur
    private WidgetTextField mAge;// premet de choisir l'age du joueur
    private WidgetTextField mCountry;// permet de choisir le pays du joueur
    private WidgetTextField mEmail;// permet de choisir l'email du joueur
    private WidgetTextField mLogin;// permet de choisir le pseudo du joueur
    private WidgetTextField mPassword;// permet de choisir le mot de passe du joueur
    
    
    /**
     * Widget fields stay null until the info panel calls the setters.
     */
    public PlayersConfigurationPluginMediator(Localization localization) {
        super(localization);
    }
    
    /*
     * ---------- Getters -----------
     */
    
    public WidgetLabel getPhotoLabel() {
        return mPhotoLabel;
    }
    
    public void setPhotoLabel(WidgetLabel mPhotoLabel) {
        this.mPhotoLabel = mPhotoLabel;
    }
    
    public WidgetButton getButton() {
        return mButton;
    }
    
    public void setButton(WidgetButton mButton) {
        this.mButton = mButton;
    }
    
    public WidgetTextField getFirstName() {
        return mFirstName;
    }
    
    public void setFirstName(WidgetTextField mFirstName) {
        this.mFirstName = mFirstName;
    }
    
    public WidgetTextField getSecondName() {
        return mSecondName;
    }
    
    public void setSecondName(WidgetTextField mSecondName) {
        this.mSecondName = mSecondName;
    }
    
    public WidgetTextField getAge() {
        return mAge;
    }
    
    public void setAge(WidgetTextField mAge) {
        this.mAge = mAge;
    }
    
    public WidgetTextField getCountry() {
        return mCountry;
    }
    
    public void setCountry(WidgetTextField mCountry) {
        this.mCountry = mCountry;
    }
    
    public WidgetTextField getEmail() {
        return mEmail;
    }
    
    public void setEmail(WidgetTextField mEmail) {
        this.mEmail = mEmail;
    }
    
    public WidgetTextField getLogin() {
        return mLogin;
    }
    
    public void setLogin(WidgetTextField mLogin) {
        this.mLogin = mLogin;
    }
    
    public WidgetTextField getPassword() {
        return mPassword;
    }
    
    public void setPassword(WidgetTextField password) {
        this.mPassword = password;
    }
    
    /**
     * A null path is stored as an empty string, so PHOTO_PATH is always written before the image
     * is loaded.
     */
    public void setPhotoPath(String photoPath) {
        if (photoPath == null) {
            photoPath = "";
        }
        
        // ajout de la photo du joueur à la configuration
        getWorkingConfiguration().getPropertyContainer().addSimpleProperty("PHOTO_PATH", photoPath, true);
        
        // set de l'image
        // si le champ est vide, on met l'image a null
        if ((photoPath != null) && (photoPath.length() > 1)) {
            // On charge l'image
            FutureImage<BufferedImage> future = ImageLoader.loadBufferedImage(photoPath, ImageLoader.SIZE_AUTO, false,
                    null);
            // Blocks until loading finishes; a failed load clears the icon.
            BufferedImage image = future.get(true);
            if (image == null) {
                mPhotoLabel.setIcon(null);
                return;
            }
            
            // On recupere les dimensions de l'image
            int w = image.getWidth();
            int h = image.getHeight();
            // With a zero-sized image the previous icon is left unchanged.
            if ((w < 1) || (h < 1)) {
                // dimensions invalides
                return;
            }
            
            // On "resize" l'image pour l'afficher dans le label
            if (w > h) {
                // Reads the label's current bounds, so it must already be laid out with a non-zero
                // size.
                w = mPhotoLabel.getComponent().getBounds().width;
                h = (w * image.getHeight()) / image.getWidth();
            } else {
                h = mPhotoLabel.getComponent().getBounds().height;
                w = (h * image.getWidth()) / image.getHeight();
            }
            image = ImageLoader.resizeImage(image, new ImageSize(w, h));
            mPhotoLabel.setIcon(new ImageIcon(image));
        } else {
            mPhotoLabel.setIcon(null);
        }
    }
    
    /*
     * ---------- Callback -----------
     */
    
    /**
     * Recharge les informations depuis le fichier de configuration
     */
    @Override
    public void reloadConfiguration() {
        
        // Fields are only refreshed when the container name is "player" (case-insensitive); other
        // configurations leave the widgets unchanged.
        if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("player")) {
            
            // la configuration correspond à un joueur
            
            mFirstName.setText(getWorkingConfiguration().getPropertyContainer().getString("FIRST_NAME"));
            mSecondName.setText(getWorkingConfiguration().getPropertyContainer().getString("SECOND_NAME"));
            mEmail.setText(getWorkingConfiguration().getPropertyContainer().getString("EMAIL"));
            mLogin.setText(getWorkingConfiguration().getPropertyContainer().getString("LOGIN"));
            mPassword.setText(getWorkingConfiguration().getPropertyContainer().getString("PASSWORD"));
            
            mCountry.setText(getWorkingConfiguration().getPropertyContainer().getString("COUNTRY"));
            mAge.setText(getWorkingConfiguration().getPropertyContainer().getString("AGE"));
            
            setPhotoPath(getWorkingConfiguration().getPropertyContainer().getString("PHOTO_PATH"));
        }
    }
    
    /**
     * Ouvre un selecteur de fichier pour choisir la photo du joueur.
     * 
     * @param button bouton clique.
     */
    @Override
    public void onButtonClicked(WidgetAbstractButton button) {
        // The parent handler is only called for this button; clicks on other buttons are ignored.
        if (button == mButton) {
            
            // Opens in the data base directory with an image filter and allows a single file.
            FileChooser chooser = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.IMAGES);
            chooser.setMultiSelectionEnabled(false);
            if (chooser.showOpenDialog(button.getComponent()) == JFileChooser.APPROVE_OPTION) {
                // Recuperation du fichier selectionne
                File file = chooser.getSelectedFile();
                
                // On definit le chemin de la photo
                setPhotoPath(file.getAbsolutePath());
            }
            super.onButtonClicked(button);
        }
        
    }
    
    /**
     * Realise une action en fonction de la modification subie par un des widgets
     * 
     * @param widget widget modifie
     */
    @Override
    public void onTextChanged(WidgetTextComponent widget) {
        // Each text field writes one property key; these keys must match the ones read in
        // reloadConfiguration.
        if (widget == mFirstName) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("FIRST_NAME",
                    widget.getText(), true);
        } else if (widget == mSecondName) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("SECOND_NAME",
                    widget.getText(), true);
        } else if (widget == mAge) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("AGE", widget.getText(), true);
        } else if (widget == mCountry) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("COUNTRY", widget.getText(),
                    true);
        } else if (widget == mEmail) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("EMAIL", widget.getText(),
                    true);
        } else if (widget == mLogin) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("LOGIN", widget.getText(),
                    true);
        } else if (widget == mPassword) {
            getWorkingConfiguration().getPropertyContainer().addSimpleProperty("PASSWORD", widget.getText(),
                    true);
        }
        
        
    }
    
    /**
     * Utilisation inutile
     */
    @Override
    public void onHideWindow() {
    }
    
}
