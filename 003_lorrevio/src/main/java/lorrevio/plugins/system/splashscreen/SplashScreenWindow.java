package lorrevio.plugins.system.splashscreen;

import lorrevio.utils.image.ImageLoader;

import java.awt.Cursor;
import java.awt.Dimension;

import javax.swing.ImageIcon;
import javax.swing.JFrame;
import javax.swing.JLabel;

/**
 * Fixed 300x200 undecorated window kept above others while the game starts.
 */
class SplashScreenWindow extends JFrame {
    /**
     * Constructeur.
     */
    public SplashScreenWindow() {
        // Configuration de la fenetre
        setTitle("In-Poculis");
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
        // Must be called before the frame is first made displayable, which happens later in
        // SplashScreenPlugin.initialize.
        setUndecorated(true);
        setAlwaysOnTop(true);
        
        // Taille de la fenetre
        setSize(300, 200);
        
        // On centre la fenetre
        Dimension dim = lorrevio.utils.System.getScreenSize();
        // Offsets are half the window size, e.g. a 1920x1080 screen gives (810, 440).
        setLocation((dim.width / 2) - 150, (dim.height / 2) - 100);
        
        // Chargement de l'image de splash
        String path = "data/common/gfx/in_poculis_logo.jpg";
        ImageIcon icon = ImageLoader._loadImageIcon(path, ImageLoader.SIZE_AUTO);
        
        // Creation du composant image
        add(new JLabel(icon));
    }
}
