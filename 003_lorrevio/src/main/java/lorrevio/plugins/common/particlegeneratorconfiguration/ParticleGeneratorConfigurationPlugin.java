package lorrevio.plugins.common.particlegeneratorconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.ConfigurationModifierPluginWindow;

import java.util.HashMap;
import java.util.Map;

/**
 * Tabs responsible for allowing to modify configuration of particle generators.
 * This tab also contains preview of particle generators.
 */
public class ParticleGeneratorConfigurationPlugin extends ConfigurationModifierPluginWindow {

        /**
         * Must match the type key passed to the superclass and used for the tabs, or the tabs
         * attach to no configuration files.
         */
        protected final String getConfigurationFilesType() {
                return "PARTICLEGENERATORCONFIGURATION";
        }

        /** Panel with preview. */
        ParticleGeneratorConfigurationPluginPreviewPanel mPreviewPanel = null;


        /** Constructor.
         * @param projectModel Model of project.
         * @param currentConfigurationFilesFolder Current folder with configuration files.
         */
        public ParticleGeneratorConfigurationPlugin(Model projectModel, String currentConfigurationFilesFolder) {
                // The first argument repeats the type key from getConfigurationFilesType, so both
                // must change together.
                super(
                        "PARTICLEGENERATORCONFIGURATION",
                        projectModel, currentConfigurationFilesFolder,
                        "lorrevio.plugins.common.particlegeneratorconfiguration.particleGeneratorConfigurationPluginLocalization"
                );
        }


        /** Initialize of plugin. */
        public void initialize() {
                register();
        }

        /** Gets names of tabs for supported types of configuration files. */
        public Map<String, String> getTypesAndTabsNames() { 
                // Only one type is supported, so the map holds exactly one entry keyed by the same
                // type string.
                Map<String, String> types = new HashMap<String, String>();
                types.put("PARTICLEGENERATORCONFIGURATION",
                                getLocalization().convertString("maintab.particlegenerator.name").getString());
                return types;
        }

        /** Get title of main tab. */
        public String getTitle() {
                return getLocalization().convertString("window.title").getString();
        }


        /** Create panels for manipulating configuration files. */
        public void createPanels() {
                // help tab
                addHelpSubTab("PARTICLEGENERATORCONFIGURATION", "maintab.particlegenerator.subtab.help.name",
                              "maintab.particlegenerator.subtab.help.filename");

                // preview tab
                mPreviewPanel =
                        new ParticleGeneratorConfigurationPluginPreviewPanel(
                                "maintab.particlegenerator.subtab.preview.backgroundimage", getLocalization()
                        );

                // The help tab is added first, so the preview tab sits at index 1, which the
                // mediator relies on to start and stop rendering.
                addCommonSubTab("PARTICLEGENERATORCONFIGURATION",
                        "maintab.particlegenerator.subtab.preview.name", mPreviewPanel);
        }

        /** Create mediator. */
        public void createMediator() {
                // The mediator must exist before widgets are assigned, since both assign methods
                // read it through getMediator.
                setMediator(new ParticleGeneratorConfigurationPluginMediator(getLocalization()));
        }

        /** Assign widgets to mediator. */
        public void assignWidgetsToMediator() {
                // Needs createPanels to have run first, otherwise mPreviewPanel is still null
                // here.
                mPreviewPanel.assignWidgetsToMediator(getMediator());
                ((ParticleGeneratorConfigurationPluginMediator) getMediator()).setPreviewPanel(mPreviewPanel);
        }

        /** Assign mediator to widgets. */
        public void assignMediatorToWidgets() {
                // Uses the same preview panel created in createPanels, so it also needs that
                // method to have run first.
                mPreviewPanel.assignMediatorToWidgets(getMediator());
        }

} // ParticleGeneratorConfigurationPlugin
