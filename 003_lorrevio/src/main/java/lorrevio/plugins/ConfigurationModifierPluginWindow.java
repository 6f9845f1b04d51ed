package lorrevio.plugins;

import lorrevio.model.Model;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetEditorPane;
import lorrevio.plugins.configuration.components.WidgetScrollPane;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.plugins.configuration.utils.ConfigurationWindow;
import lorrevio.plugins.configuration.utils.PanelConfigurationsList;
import lorrevio.utils.Pair;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.log.Log;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.PublishNewConfigurationBeingUsed;

import java.awt.Component;
import java.awt.Dimension;
import java.net.URL;
import java.util.ArrayList;
import java.util.Map;

import javax.swing.JComponent;
import javax.swing.JFrame;
import javax.swing.JTabbedPane;

/**
 * A menu has is mediator and a configuration window, created by panels of widgets.
 */
public abstract class ConfigurationModifierPluginWindow extends ConfigurationModifierPlugin
{
    /**
     * Mediator interacting with all the widgets in all the panels of the configuration window.
     */
    private ConfigurationMediator mMediator = null;
    
    /**
     * The window.
     */
    private ConfigurationWindow mConfigurationWindow = null;

    /**
     * The Localization object used to create all sentences.
     */
    private Localization mLocalization = null;
    
    /**
     * Constructor.
     * 
     * @param type the type of the plugin
     * @param model used to reference the JFrame attached to the editor
     * @param absolutePath the path to the init file
     * @param localizationFilePath the path to the localization file in a jar file
     */
    public ConfigurationModifierPluginWindow (final String type, final Model model, final String absolutePath, 
            final String localizationFilePath)
    {
        // Every configuration window plugin has priority 1.0f in compareTo ordering.
        super (type, 1.0f, model, absolutePath);

        // Loaded after super, so the Plugin constructor cannot use this localization.
        this.mLocalization = new Localization (localizationFilePath);
    }
    
    /**
     * Creates mediator(s).
     */
    public abstract void createMediator ();
    
    /**
     * Creates panel(s).
     */
    public abstract void createPanels ();
    
    /**
     * Assigne what the plugin needs to having functionnal panels, with their buttons functionnality.
     */
    public abstract void assignWidgetsToMediator ();
    
    /**
     * So that all the plugins' buttons to mediator. 
     */
    public abstract void assignMediatorToWidgets ();
    
    /**
     * Returns the title that should be displayed on the window.
     * 
     * @return window title
     */
    public abstract String getTitle ();
    
    /**
     * Returns all the tabs excepted the help and main tab and their corresponding type. 
     * @return map of configuration types as keys and tab names as values
     */
    public abstract Map<String, String> getTypesAndTabsNames ();
    
    /*
     * (non-Javadoc)
     *
     * @see lorrevio.plugins.ConfigurationModifierPlugin#initialize()
     */
    @Override
    public void initialize ()
    {
        super.initialize ();
    }

    /**
     * Register this menu to dispatcher.
     */
    protected final void register ()
    {
        MessageDispatcher dsp = MessageDispatcher.getInstance ();
        // Only show/hide messages are added here; the base constructor already listens for
        // configuration messages.
        dsp.attachObserver (this, ShowConfigurationModifierPluginWindow.class);

        ArrayList<String> configurations = new ArrayList<String> ();

        for (Map.Entry<String, String> e : this.getTypesAndTabsNames ().entrySet ())
        {
            // Only the configuration types are published; tab names stay local to the window.
            configurations.add (e.getKey ());
        }

        // The message carries a show request for this type, so whoever receives it can open this
        // window.
        Message msg = new PublishNewConfigurationBeingUsed (configurations, this.getDefaultConfigurationName (),
                new ShowConfigurationModifierPluginWindow (this.getType (), true));

        dsp.postMessage (msg);

        Log.getGlobalLogger ().log ("** Plugin: " + this.getType () + " is registered.");
    }

    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.plugins.ConfigurationModifierPlugin#destroy()
     */
    @Override
    public void destroy ()
    {
        super.destroy ();

        // Also done by Plugin.destroy; repeated here after super.
        MessageDispatcher.getInstance ().detachObserver (this);
    }

    /*
     * (non-Javadoc)
     * 
     * @see lorrevio.plugins.ConfigurationModifierPlugin#onMessage(lorrevio.utils.messages.Message)
     */
    @Override
    public void onMessage (final Message msg)
    {
        super.onMessage (msg);

        if (msg instanceof ShowConfigurationModifierPluginWindow)
        {
            ShowConfigurationModifierPluginWindow message = (ShowConfigurationModifierPluginWindow) msg;

            // All configuration windows get this message, so the type decides which one reacts.
            if (message.getType ().equals (this.getType ()))
            {
                this.setVisible (message.getShow ());
            }
        }
    }

    /**
     * Set the visibility of the menu.
     * 
     * @param visible visibility of this menu
     */
    protected final void setVisible (final boolean visible)
    {
        if (visible)
        {
            // Mediators creation
            this.createMediator ();
            
            // Create the window.
            Message msgOnClose = new ShowConfigurationModifierPluginWindow (this.getType (), false);
            // The window is built before the panels so createPanels can add to its tabs; the
            // mediator is made first because the window constructor takes it.
            this.createConfigurationWindow (msgOnClose);

            // Creates the panels
            this.createPanels ();
            
            // Buttons assignation
            this.assignWidgetsToMediator ();
            
            // Mediators assignation
            this.assignMediatorToWidgets ();
            
            // Redirect the selection changes of every configurations list to this plugin's mediator.
            this.attachRedirectionMediator ();

            // Each pair joins a configurations list with its tabbed pane in the main tab.
            ArrayList<Pair<PanelConfigurationsList, JTabbedPane>> list = this.getConfigurationWindow ()
                    .getMainTab ().getPanelConfigurationsList ();
            
            // For each tab, select the default configuration.
            try
            {
                // Traversed from the last list to the first one.
                for (int a = list.size () - 1; a >= 0; a--)
                {
                    Pair<PanelConfigurationsList, JTabbedPane> pair = list.get (a);
                    
                    String defaultConfig = this.getDefaultConfigurationName ();
                    
                    // Sets the same default name in every list; failures are printed and do not
                    // stop the window from opening.
                    pair.getKey ().getWidgetConfigurationsList ().setSelectedValue (defaultConfig);
                }
            }
            catch (Exception e)
            {
                e.printStackTrace ();
            }
            
            // Shown before the forced paint, since painting needs the visible components.
            this.getConfigurationWindow ().setVisible (true);
            
            // Draws all the component that will be visible on the screen.
            Component [] components = this.getConfigurationWindow ().getContentPane ().getComponents ();

            for (Component c : components)
            {
                if (c instanceof JComponent)
                {
                    JComponent jc = (JComponent) c;
                    // Paints now instead of waiting for the next repaint.
                    jc.paintImmediately (jc.getBounds ());
                }
            }
        }
        else
        {
            // Clear.
            if (this.mMediator != null)
            {
                // The mediator is told before the window goes so it can act while widgets exist.
                this.mMediator.onHideWindow ();
            }
            
            if (this.getConfigurationWindow () != null)
            {
                this.getConfigurationWindow ().setVisible (false);
            }

            if (this.mConfigurationWindow != null)
            {
                // The window is destroyed and disposed, then dropped; the next show builds a new
                // one.
                this.mConfigurationWindow.destroy ();

                this.mConfigurationWindow.dispose ();
                this.mConfigurationWindow = null;
            }

            if (this.mMediator != null)
            {
                // Destroyed last, after the window that used it is gone.
                this.mMediator.destroy ();
                
                this.mMediator = null;
            }
        }
    }

    /**
     * Creates the configuration window.
     * 
     * @param msgOnClose message to send to dispatcher if the window is closed
     */
    private void createConfigurationWindow (final Message msgOnClose)
    {
        String title = this.getTitle ();
        
        Map<String, String> typesAndTabsNames = this.getTypesAndTabsNames ();
        
        // The model must hold a JFrame under "MainJFrame", or this cast fails.
        JFrame mainJFrame = (JFrame) this.getModel ().getObject ("MainJFrame");

        // createMediator must run first, or the window gets a null mediator.
        this.setConfigurationWindow (new ConfigurationWindow (mainJFrame, title, typesAndTabsNames, msgOnClose, this.getMediator ()));
    }

    /**
     * Attaches the mediator listening values changes to the redirection mediator.
     * It will call the mediator of all panels on values changes if they have been registered before.
     */
    protected final void attachRedirectionMediator ()
    {
        for (Pair<PanelConfigurationsList, JTabbedPane> pair : this.mConfigurationWindow.getMainTab ().getPanelConfigurationsList ())
        {
            // Each list forwards selection changes to this plugin's mediator.
            pair.getKey ().getMediator ().setSelectionChangedRedirectMediator (this.getMediator ());
        }
    }
    
    /**
     * Add a panel with to the selected type tab a widget editor pane that contains the content of the html file 
     * in parameter.
     * 
     * @param type type returned by the configuration window to get the tab
     * @param subTabName name of the sub tab
     * @param htmlFileName html file name
     */
    protected final void addHelpSubTab (final String type, final String subTabName, final String htmlFileName)
    {
        // Load the content of the html file in memory.
        String l_path = this.getLocalization ().convertString (htmlFileName).getString ();

        // The path is resolved through the context class loader; a missing resource gives null.
        URL url = Thread.currentThread ().getContextClassLoader ().getResource (l_path);

        WidgetEditorPane editorPane = new WidgetEditorPane (false);
        
        // Read the url, the content of the html file would be shown automatically.
        try
        {
            System.out.println ("String: " + l_path + " URL: " + url);
            // Failures loading the page are printed and the tab is still added, empty.
            editorPane.setPage (url);
        }
        catch (Exception e)
        { 
            e.printStackTrace (); 
        }
        
        // The scroll pane is sized to the sub tab's current size.
        Dimension d = this.getConfigurationWindow ().getSubJTabbedPaneForPluginType (type).getSize ();

        WidgetScrollPane scrollpane = new WidgetScrollPane (editorPane, false, false);
        
        scrollpane.setBounds (0, 0, d.width, d.height);

        this.addCommonSubTab (type, subTabName, scrollpane);
    }
    
    /**
     * Add a panel with to the selected type tab a widget that contains the widget in parameter.
     * 
     * @param type type returned by the configuration window to get the tab
     * @param subTabName name of the sub tab
     * @param widget widget to add to the tab title
     */
    protected final void addCommonSubTab (final String type, final String subTabName, final Widget widget)
    {
        JTabbedPane tabPane = this.getConfigurationWindow ().getSubJTabbedPaneForPluginType (type);
        
        String tabTitle = this.getLocalization ().convertString (subTabName).getString ();

        // The title is the localized value of subTabName.
        tabPane.addTab (tabTitle, widget.getComponent ());
    }
    
    /**
     * Returns the mediator used by the panel to update data in the state model, and each panel of the window.
     * 
     * @return the mediator interacting with configurations
     */
    protected final ConfigurationMediator getMediator ()
    {
        return this.mMediator;
    }

    /**
     * Attach the mediator interacting with all the widgets in all the panels of the configuration window
     * with itself.
     * 
     * @param v a new mediator
     */
    protected final void setMediator (final ConfigurationMediator v)
    {
        this.mMediator = v;
    }

    /**
     * Returns the configuration window it self.
     * 
     * @return the configuration window
     */
    protected final ConfigurationWindow getConfigurationWindow ()
    {
        return this.mConfigurationWindow;
    }
    
    /**
     * Attach the ConfigurationWindow to the current manager in parameter.
     * 
     * @param v the ConfigurationWindow
     */
    protected final void setConfigurationWindow (final ConfigurationWindow v)
    {
        this.mConfigurationWindow = v;
    }

    /**
     * Returns the localization object used by this preference menu.
     * 
     * @return Localization object
     */
    public final Localization getLocalization ()
    {
        return this.mLocalization;
    }

    /**
     * Attach a localization object to it.
     * 
     * @param v Localization object
     */
    public final void setLocalization (final Localization v)
    {
        this.mLocalization = v;
    }
}
