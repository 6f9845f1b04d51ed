package lorrevio.plugins.system.splashscreen;

import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.system.FirstFrameRendered;

import javax.swing.JFrame;

/**
 * Ce plugin permet d'afficher un écran de démarrage du jeu selon la charte graphique d'In-Poculis.
 * 
 */
public class SplashScreenPlugin extends Plugin {
    /*
     * ---------- Fields ----------
     */
    
    private JFrame splash = null;
    
    /*
     * ---------- Constructeur ----------
     */
     
    public SplashScreenPlugin(Model model, String plugindirectory) {
        // Each system plugin passes its own float value here (0.02f here, 0.01f for story, 0.2f
        // for debug).
        super("splashscreen", 0.02f, model, plugindirectory);
    }
    
    /*
     * ---------- Callbacks ----------
     */
    
    public void onMessage(Message msg) {
        // On attend de recevoir le message indiquant que la premiere frame a ete rendue
        if (msg instanceof FirstFrameRendered) {
            // On cache l'image
            hideSplash();
        }
    }
    
    @Override
    protected final String getConfigurationFilesType() {
        return null;
    }
    
    @Override
    protected void onWorkingConfigurationChanged() {
    }
    
    /*
     * ---------- System methods ----------
     */
    
    public void initialize() {
        // On s'enregistre a la reception du message correspondant a la premier frame
        MessageDispatcher.getInstance().attachObserver(this, FirstFrameRendered.class);
        
        // Cration de la fenetre
        splash = new SplashScreenWindow();
        
        // Affichage de la fenetre
        splash.setVisible(true);
        
        // Declaration des Tokens acceptes par ce plugin
        addAcceptedToken("HIDE_SPLASH");
    }
    
    /**
     * Cache l'image de splash a la reception du token HIDE_SPLASH.
     */
    @Override
    protected boolean onTokenHandled(String token, int count) {
        // A null token is ignored rather than dereferenced.
        if (token != null) {
            if (token.equals("HIDE_SPLASH")) {
                hideSplash();
            }
        }
        // Returning false reports the token as not consumed by this plugin, unlike StoryPlugin
        // which returns true.
        return false;
    }
    
    /**
     * Cache l'image de splash si jamais elle est visible.
     */
    private synchronized void hideSplash() {
        // Synchronized and null-checked because both the FirstFrameRendered message and the
        // HIDE_SPLASH token can arrive; the second call finds splash null and does nothing.
        if (splash != null) {
            splash.setVisible(false);
            splash.dispose();
            // Clearing the field makes repeated hides harmless and releases the disposed frame.
            splash = null;
        }
    }
    
    /**
     * Destruction du plugin.
     */
    public void destroy() {
    }
}
