package lorrevio.pluginsoff.common.players;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Configuration window for the "players" type, with a help tab and an information tab.
 */
public class PlayersConfigurationPlugin extends ConfigurationModifierPluginWindow {
    
    /**
     * Null until createPanels runs; both assign methods dereference it and therefore assume
     * createPanels has been called first.
     */
    PlayersConfigurationPluginInfosPanel mInfosPanel = null;
    
    
    /**
     * Constructeur
     * 
     * @param model modele du programme
     * @param pluginDirectory chemin vers le répertoire de sauvegarde du plugin
     */
    public PlayersConfigurationPlugin(Model model, String pluginDirectory) {
        // The localization bundle name is given as it stands, under the lorrevio.plugins package
        // rather than this class's own package.
        super("players", model, pluginDirectory,
                "lorrevio.plugins.common.players.playersConfigurationPluginLocalization");
    }
    
    /*
     * ---------- Callbacks -----------
     */
    
    /**
     * Renvoie le type de fichiers de configuration associe a ce plugin.
     * 
     * @return le type de fichier de configuration associe au plugin.
     */
    @Override
    protected final String getConfigurationFilesType() {
        return "players";
    }
    
    @Override
    public void initialize() {
        // Only registers; the panels and mediator are built later through the createPanels and
        // createMediator callbacks.
        register();
    }
    
    /**
     * Transmet au mediateur l'ensemble des Widget gérés par ce panel.
     */
    @Override
    public void assignWidgetsToMediator() {
        mInfosPanel.assignWidgetsToMediator(getMediator());
    }
    
    /**
     * Transmet aux Widgets l'adresse du mediateur.
     */
    @Override
    public void assignMediatorToWidgets() {
        mInfosPanel.assignMediatorToWidgets(getMediator());
    }
    
    /**
     * Recupere les "TYPE" de configuration g rer par le plugin.
     * 
     * Le type correspond a l'indentifiant d'une sous-fenetre d'options
     * 
     * @return type de la configuration
     */
    @Override
    public Map<String, String> getTypesAndTabsNames() {
        Map<String, String> map = new HashMap<String, String>();
        // The key "players" must match the tab name used in createPanels and the value returned by
        // getConfigurationFilesType, or the subtabs will not attach to this tab.
        map.put("players", getLocalization().convertString("maintab.players.name").getString());
        return map;
    }
    
    /**
     * Recupere le titre du window.
     * 
     * Le titre de la fenetre est le nom commun à tous les types
     * 
     * @return titre de la fenetre
     */
    @Override
    public String getTitle() {
        return getLocalization().convertString("window.title").getString();
    }
    
    /**
     * Ajoute les sous-onglets d'aide et d'informations du joueur.
     */
    @Override
    public void createPanels() {
        String tab = "players";
        // Common prefix for every localization key in this tab, e.g. pp + "subtab.help.name" gives
        // "maintab.players.subtab.help.name".
        String pp = "maintab.players.";
        
        // Accueil
        addHelpSubTab(tab, pp + "subtab.help.name", pp + "subtab.help.filename");
        
        // Informations
        mInfosPanel = new PlayersConfigurationPluginInfosPanel(pp + "subtab.informations.backgroundimage",
                getLocalization());
        // The panel is kept in mInfosPanel so the widgets can later be linked to the mediator.
        addCommonSubTab(tab, pp + "subtab.informations.name", mInfosPanel);
        
    }
    
    /**
     * Cree le mediateur
     * 
     * Le mediateur permet de traiter les actions de l'utilisateurs sur les widgets pour les transformaer en evenements
     * en fonction du type de la configuration
     */
    @Override
    public void createMediator() {
        // The mediator type must be PlayersConfigurationPluginMediator, because the info panel
        // casts to it.
        setMediator(new PlayersConfigurationPluginMediator(getLocalization()));
    }
    
}
