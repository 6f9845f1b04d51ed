package lorrevio.plugins.common.particlegeneratorconfiguration;

import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.utils.localization.Localization;

import javax.swing.event.ChangeEvent;

/** Mediator used for the ParticleGeneratorConfigurationPlugin tab. */

public class ParticleGeneratorConfigurationPluginMediator extends ConfigurationMediator {

        /** Constructor for the mediator.
         * @param localization The localization.
         */
        public ParticleGeneratorConfigurationPluginMediator(Localization localization) {
                super(localization);
        }

        /** Called when configuration is reloaded. */
        public void reloadConfiguration() {
                // The name is upper-cased before comparing, so any casing of the type key matches
                // here.
                if (getWorkingConfiguration().getPropertyContainer().getName()
                                .toUpperCase().equals("PARTICLEGENERATORCONFIGURATION")) {
                }
        }

        /** Called when window is hidden. */
        public void onHideWindow() {
        }

        /** When preview tab is selected, on canvas with preview has to start rendering.
         * @param tabbedPane Tabbed pane with tabs.
         * @param e Event for this action.
         */
        public void onSubTabChange(WidgetTabbedPane tabbedPane, ChangeEvent e) {
                // Index 1 is the preview tab because the plugin adds the help tab before it;
                // reordering the tabs breaks this check.
                if (tabbedPane.getSelectedIndex() == 1) {
                        // The panel is null until the plugin assigns it, so tab changes before
                        // that do nothing here.
                        if (getPreviewPanel() != null) {
                                getPreviewPanel().startRendering();
                        }
                } else {
                        if (getPreviewPanel() != null) {
                                getPreviewPanel().stopRendering();
                        }
                }
                // The base handling runs after rendering is started or stopped, on every tab
                // change.
                super.onSubTabChange(tabbedPane, e);
        }


        /**
         * @return the previewPanel
         */
        public ParticleGeneratorConfigurationPluginPreviewPanel getPreviewPanel() {
                return previewPanel;
        }

        /**
         * @param previewPanel the previewPanel to set
         */
        public void setPreviewPanel(
                        ParticleGeneratorConfigurationPluginPreviewPanel previewPanel) {
                // Set by the plugin after widgets are assigned; until then tab changes skip the
                // preview.
                this.previewPanel = previewPanel;
        }

        /** Panel with preview. */
        private ParticleGeneratorConfigurationPluginPreviewPanel previewPanel;

} // ParticleGeneratorConfigurationPluginMediator
