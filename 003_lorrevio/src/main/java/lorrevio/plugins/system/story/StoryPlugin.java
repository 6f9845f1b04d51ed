package lorrevio.plugins.system.story;

import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.utils.messages.Message;

/**
 * Ce plugin enchaine les etapes de demarrage du jeu.
 * 
 */
public class StoryPlugin extends Plugin {
    
    
    /*
     * ---------- Constructor ----------
     */
    
    public StoryPlugin(Model model, String plugindirectory) {
        // Order of the calls matters: the splash is asked to hide before the game choice dialog is
        // requested.
        super("story", 0.01f, model, plugindirectory);
    }
    
    /*
     * ---------- Callbacks ----------
     */
    
    public void onMessage(Message msg) {
        
    }
    
    @Override
    protected final String getConfigurationFilesType() {
        return null;
    }
    
    @Override
    protected void onWorkingConfigurationChanged() {
    }
    
    /*
     * ---------- System Methods -----------
     */
    
    public void initialize() {
        
        addAcceptedToken("START_STORY");
    }
    
    @Override
    protected boolean onTokenHandled(String token, int count) {
        // Unlike SplashScreenPlugin, a null token here throws a NullPointerException.
        if (token.equals("START_STORY")) {
            // On s'occupe de l'écran d'accueil
            emitToken("HIDE_SPLASH");
            
            // Affichage de la fenetre pour choisir une nouvelle partie
            emitToken("SHOW_CHOOSE_GAME_DIALOG");
        }
        // Le token à bien été traité par ce plugin donc nous renvoyons true.
        return true;
    }
    
    public void narrateStory(){
    }
    
    @Override
    protected void onTokenPublished(String token) {
        // Publishing SHOW_CHOOSE_GAME_DIALOG triggers SHOW_MAIN_WINDOW, so the main window follows
        // the dialog request.
        if (token.equals("SHOW_CHOOSE_GAME_DIALOG")) {
            // Affichage de la fenetre principale
            emitToken("SHOW_MAIN_WINDOW");
        } else if (token.equals("HIDE_SPLASH")) {
            
        }
    }
    
    public void destroy() {
    }
}
