package lorrevio.plugins.common.particlegeneratorconfiguration;

import lorrevio.plugins.ConfigurationModifierPluginPanel;
import lorrevio.plugins.configuration.mediator.Mediator;
import lorrevio.utils.localization.Localization;

/** Panel with preview of particle generator. */
public class ParticleGeneratorConfigurationPluginPreviewPanel extends ConfigurationModifierPluginPanel {

        /** Position and size of panel. */
        private static final int INFOS_PANEL_X                  = 0;
        private static final int INFOS_PANEL_Y                  = 0;
        private static final int INFOS_PANEL_WIDTH              = 500;
        /**
         * The height is 400 minus 80, giving a panel of 320 pixels, starting at the top-left
         * corner.
         */
        private static final int INFOS_PANEL_HEIGHT             = 400 - 80;

        /** Constructor.
         * @param backgroundImagePath Path to background image.
         * @param localization Localization class.
         */
        public ParticleGeneratorConfigurationPluginPreviewPanel(
                String backgroundImagePath,
                Localization localization
        ) {
                super(
                        localization, backgroundImagePath, INFOS_PANEL_X, INFOS_PANEL_Y,
                        INFOS_PANEL_WIDTH, INFOS_PANEL_HEIGHT
                );

        }


        /** Assign widgets to mediator. */
        public void assignWidgetsToMediator(Mediator mediator) {
                // The cast fails with a ClassCastException if any other mediator type is passed
                // in.
                ParticleGeneratorConfigurationPluginMediator particleGeneratorMediator =
                        (ParticleGeneratorConfigurationPluginMediator)mediator;
        }

        /** Assign mediator to widgets. */
        public void assignMediatorToWidgets(Mediator mediator) {
        }

        /** Start rendering. */
        public void startRendering() {
        }

        /** Stop rendering. */
        public void stopRendering() {
        }
} // class ParticleGeneratorConfigurationPluginPreviewPanel
