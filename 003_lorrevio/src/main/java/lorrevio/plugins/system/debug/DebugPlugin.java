/*
 * Registers a plugin named "debug" with the value 0.2f, has no configuration files type and reacts
 * to no configuration change. It declares the tokens SHOW_DEBUG_INFOS and HIDE_DEBUG_INFOS during
 * initialization and passes messages straight to the parent.
 */
package lorrevio.plugins.system.debug;

import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.utils.messages.Message;

/**
 * Ce plugin gere l'affichage des informations de debug.
 * 
 */
public class DebugPlugin extends Plugin {
    /*
     * ---------- Constructor ----------
     */
    
    public DebugPlugin(Model model, String plugindirectory) {
        super("debug", 0.2f, model, plugindirectory);
    }
    
    /*
     * ---------- Callbacks ----------
     */
    
    public void onMessage(Message msg) {
        super.onMessage(msg);
    }
    
    @Override
    protected final String getConfigurationFilesType() {
        // The method is final and returns null, so no subclass can give this plugin a
        // configuration files type.
        return null;
    }
    
    @Override
    protected void onWorkingConfigurationChanged() {
    }
    
    /*
     * ---------- System Methods -----------
     */
    
    public void initialize() {
        super.initialize();
        
        // The tokens are added after the parent's initialize has run. This class has no
        // onTokenHandled, so any handling of them comes from Plugin.
        addAcceptedToken("SHOW_DEBUG_INFOS");
        addAcceptedToken("HIDE_DEBUG_INFOS");
    }

    public void destroy() {
        // Appelle de la methode parent
        super.destroy();
    }
}
