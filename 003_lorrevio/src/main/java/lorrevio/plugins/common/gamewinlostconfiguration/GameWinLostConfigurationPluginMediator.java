/*
 * Mediator for the win/lost editor. It holds the panel's widgets and mirrors the WIN_TEXTURE and
 * LOST_TEXTURE paths of the working configuration into file-name labels and preview icons. It also
 * writes a newly chosen image path back into that configuration. reloadConfiguration carries data
 * from the configuration to the widgets, and onButtonClicked from the user's choice to both; each
 * needs the widgets injected through the setters first.
 */
package lorrevio.plugins.common.gamewinlostconfiguration;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.FileChooser;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.io.File;

public class GameWinLostConfigurationPluginMediator extends ConfigurationMediator {

    private WidgetButton mButtonChooseWin = null;
    private WidgetLabel mLabelChooseWin = null;
    private WidgetButton mButtonChooseLost = null;
    private WidgetLabel mLabelChooseLost = null;
    private WidgetLabel mLabelPreviewWin = null;
    private WidgetLabel mLabelPreviewLost = null;

    public GameWinLostConfigurationPluginMediator(Localization localization)
    {
        super(localization);
    }

    public void reloadConfiguration() {
        // Matches the root container name without regard to case; any other configuration leaves
        // the widgets untouched.
        if(getWorkingConfiguration().getPropertyContainer().getName().toUpperCase().equals("gamewinlostconfiguration".toUpperCase())){
            PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
            String wintexture = pc.getString("WIN_TEXTURE");
            mLabelChooseWin.setText(StringUtils.extractFileNameFromPath(wintexture));
            // An empty path clears the preview instead of loading an image. Otherwise the image is
            // loaded at the label's current width and height, so the panel's bounds decide the
            // preview size.
            mLabelPreviewWin.setIcon(wintexture.length() > 0 ? ImageLoader._loadImageIcon(wintexture, new ImageSize(mLabelPreviewWin.getWidth(),mLabelPreviewWin.getHeight())) : null);

            String losttexture = pc.getString("LOST_TEXTURE");
            mLabelChooseLost.setText(StringUtils.extractFileNameFromPath(losttexture));
            mLabelPreviewLost.setIcon(losttexture.length() > 0 ? ImageLoader._loadImageIcon(losttexture, new ImageSize(mLabelPreviewLost.getWidth(),mLabelPreviewLost.getHeight())) : null);
        }
    }
    public void onHideWindow()
    {
    }
    public void onButtonClicked(WidgetAbstractButton button)
    {
        // Both choose buttons share this branch; clicks from any other widget are ignored.
        if(button == mButtonChooseWin || button == mButtonChooseLost)
        {
            FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.IMAGES);
            fc.showOpenDialog(null);
            File selFile = fc.getSelectedFile();
            // Only a non-null selection changes anything, so closing the dialog without a file
            // leaves labels and configuration as they were.
            if (selFile != null) {
                String filePath = selFile.getAbsolutePath();
                // The label shows only the extracted name, while the full path goes to the
                // configuration.
                String finalText = StringUtils.extractFileNameFromPath(filePath);
                String l_property = null;
                if(button == mButtonChooseWin)
                {
                    mLabelChooseWin.setText(finalText);
                    mLabelPreviewWin.setIcon(ImageLoader._loadImageIcon(filePath,new ImageSize(mLabelPreviewWin.getWidth(),mLabelPreviewWin.getHeight())));
                    l_property = "WIN_TEXTURE";
                }
                else
                    if(button == mButtonChooseLost)
                    {
                        mLabelChooseLost.setText(finalText);
                        mLabelPreviewLost.setIcon(ImageLoader._loadImageIcon(filePath,new ImageSize(mLabelPreviewLost.getWidth(),mLabelPreviewLost.getHeight())));
                        l_property = "LOST_TEXTURE";
                    }
                // Stores the absolute path, not the displayed name, so a later reloadConfiguration
                // can load the preview again.
                getWorkingConfiguration().getPropertyContainer().addSimpleProperty(l_property,filePath,true);
            }
        }
    }
    /**
     * The panel calls the setters to inject its widgets. onButtonClicked matches buttons by
     * identity against these fields, so they must hold the same instances the panel created.
     */
    public WidgetButton getMButtonChooseWin() {
        return mButtonChooseWin;
    }
    public void setMButtonChooseWin(WidgetButton mButtonChooseWin) {
        this.mButtonChooseWin = mButtonChooseWin;
    }
    public WidgetLabel getMLabelChooseWin() {
        return mLabelChooseWin;
    }
    public void setMLabelChooseWin(WidgetLabel mLabelChooseWin) {
        this.mLabelChooseWin = mLabelChooseWin;
    }
    public WidgetButton getMButtonChooseLost() {
        return mButtonChooseLost;
    }
    public void setMButtonChooseLost(WidgetButton mButtonChooseLost) {
        this.mButtonChooseLost = mButtonChooseLost;
    }
    public WidgetLabel getMLabelChooseLost() {
        return mLabelChooseLost;
    }
    public void setMLabelChooseLost(WidgetLabel mLabelChooseLost) {
        this.mLabelChooseLost = mLabelChooseLost;
    }
    public WidgetLabel getMLabelPreviewWin() {
        return mLabelPreviewWin;
    }
    public void setMLabelPreviewWin(WidgetLabel mLabelPreviewWin) {
        this.mLabelPreviewWin = mLabelPreviewWin;
    }
    public WidgetLabel getMLabelPreviewLost() {
        return mLabelPreviewLost;
    }
    public void setMLabelPreviewLost(WidgetLabel mLabelPreviewLost) {
        this.mLabelPreviewLost = mLabelPreviewLost;
    }
}
