/*
 * Connects a settings panel to a HeadUpComboConfigurationObject built from the working
 * configuration's property container. The panel has four texture slots, each with position/size
 * and UV vectors, plus two areas that share one size. reloadConfiguration builds the object from
 * the container and copies every value into the widgets. Text edits and image picks write into the
 * object, and saveConfigurationObject then writes the whole object back into the container. The
 * allowSaving flag blocks that write-back while the widgets are being filled by code. Widgets
 * arrive only through the setters, so all of them must be set before reloadConfiguration runs.
 */
package lorrevio.plugins.mahjong.headupcomboconfiguration;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.FileChooser;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.io.File;

/**
 * Extends ConfigurationMediator, which supplies getWorkingConfiguration and the base click and
 * text handlers that run before this class's own handling.
 */
public class HeadUpComboConfigurationPluginMediator extends ConfigurationMediator{
    
    /**
     * Opens the image chooser for slot 1. onButtonClicked matches it by reference, so the instance
     * given to setButtonTexture1 must be the one that raises the clicks.
     */
    private WidgetButton buttonTexture1;
    /**
     * Shows only the file name of slot 1's texture, while the configuration object keeps the full
     * absolute path.
     */
    private WidgetLabel labelTexture1;
    
    /**
     * Fields for pos1.x and pos1.y. Values are shown with Float.toString and read back with
     * StringUtils.floatFromString.
     */
    private WidgetTextField tfX1;
    private WidgetTextField tfY1;
    
    /**
     * Fields for pos1.z and pos1.w, the third and fourth components of the same vector that tfX1
     * and tfY1 edit.
     */
    private WidgetTextField tfDX1;
    private WidgetTextField tfDY1;
    
    /**
     * Fields for uvs1.x and uvs1.y.
     */
    private WidgetTextField tfU1;
    private WidgetTextField tfV1;
    
    /**
     * Fields for uvs1.z and uvs1.w.
     */
    private WidgetTextField tfDU1;
    private WidgetTextField tfDV1;
    
    /**
     * Slot 2 repeats slot 1's layout against texture2, pos2 and uvs2.
     */
    private WidgetButton buttonTexture2;
    private WidgetLabel labelTexture2;
    
    private WidgetTextField tfX2;
    private WidgetTextField tfY2;
    
    private WidgetTextField tfDX2;
    private WidgetTextField tfDY2;
    
    private WidgetTextField tfU2;
    private WidgetTextField tfV2;
    
    private WidgetTextField tfDU2;
    private WidgetTextField tfDV2;
    
    /**
     * Slot 3 repeats the same layout against texture3, pos3 and uvs3.
     */
    private WidgetButton buttonTexture3;
    private WidgetLabel labelTexture3;
    
    private WidgetTextField tfX3;
    private WidgetTextField tfY3;
    
    private WidgetTextField tfDX3;
    private WidgetTextField tfDY3;
    
    private WidgetTextField tfU3;
    private WidgetTextField tfV3;
    
    private WidgetTextField tfDU3;
    private WidgetTextField tfDV3;
    
    /**
     * Slot 4 uses texture4 and pos4 like the other slots, but it has two UV vectors instead of
     * one.
     */
    private WidgetButton buttonTexture4;
    private WidgetLabel labelTexture4;
    
    private WidgetTextField tfX4;
    private WidgetTextField tfY4;
    
    private WidgetTextField tfDX4;
    private WidgetTextField tfDY4;
    
    /**
     * Map to uvs4Off x and y.
     */
    private WidgetTextField tfU4Off;
    private WidgetTextField tfV4Off;

    /**
     * Map to uvs4Off z and w.
     */
    private WidgetTextField tfDU4Off;
    private WidgetTextField tfDV4Off;
    
    /**
     * The second UV set of slot 4, mapped to uvs4On x and y. The fields below map to uvs4On z and
     * w.
     */
    private WidgetTextField tfU4On;
    private WidgetTextField tfV4On;

    private WidgetTextField tfDU4On;
    private WidgetTextField tfDV4On;
    
    /**
     * Position of area1 (x, y).
     */
    private WidgetTextField tfArea1X;
    private WidgetTextField tfArea1Y;
    
    /**
     * Position of area2 (x, y).
     */
    private WidgetTextField tfArea2X;
    private WidgetTextField tfArea2Y;
    
    /**
     * One pair of size fields feeds the z and w of both area1 and area2. On load they show only
     * area1's values, so a differing area2 size is overwritten as soon as either field is edited.
     */
    private WidgetTextField tfAreasDX;
    private WidgetTextField tfAreasDY;
    
    /**
     * Built by reloadConfiguration and null until then. Each matching reload replaces it with a
     * new object.
     */
    private HeadUpComboConfigurationObject configurationObject;
    /**
     * Read by saveConfigurationObject. It starts true and is lowered only while widgets or labels
     * are being changed by code.
     */
    private boolean allowSaving = true;        
    
    /**
     * Passes the localization through to ConfigurationMediator. No widgets are created here; they
     * arrive through the setters.
     */
    public HeadUpComboConfigurationPluginMediator(Localization localization) {
        super(localization);                
    }

    @Override
    public void reloadConfiguration() {        
        // The name match ignores case: a container named HeadUpComboConfiguration lowercases to
        // headupcomboconfiguration and is loaded. Any other name leaves configurationObject and
        // the widgets as they were, which may still be null.
        if(getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("headupcomboconfiguration")){
            PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
            // A new object is built from the container on each matching reload, so values held
            // only in the previous object are dropped.
            configurationObject = new HeadUpComboConfigurationObject(pc);
            // Every widget setter must have been called before this point, because the update
            // calls setText on each field without checking for null.
            updateWidgetsFromConfigurationObject();   
        }
    }
    
    /**
     * Copies every value of configurationObject into the widgets, formatting each float with
     * Float.toString; for example, 12f becomes "12.0" and 0.25f becomes "0.25".
     */
    private void updateWidgetsFromConfigurationObject(){
        // Returns without doing anything until a matching configuration has been loaded.
        if(configurationObject == null) return;
        
        // Saving stays off for the whole fill. If setText raises onTextChanged, each callback
        // still copies its field into the object, but the save at its end is skipped, so the
        // container is not rewritten once per field.
        disableSaving();
                
        // The label gets only the name extracted from the stored path.
        labelTexture1.setText(StringUtils.extractFileNameFromPath(configurationObject.getTexture1()));
        
        tfX1.setText(Float.toString(configurationObject.getPos1().x));
        tfY1.setText(Float.toString(configurationObject.getPos1().y));
        
        // The DX and DY fields show the z and w components of pos1, matching how onTextChanged
        // writes them back.
        tfDX1.setText(Float.toString(configurationObject.getPos1().z));        
        tfDY1.setText(Float.toString(configurationObject.getPos1().w));
        
        // U and V show uvs1.x and uvs1.y; DU and DV below show z and w.
        tfU1.setText(Float.toString(configurationObject.getUvs1().x));
        tfV1.setText(Float.toString(configurationObject.getUvs1().y));
        
        tfDU1.setText(Float.toString(configurationObject.getUvs1().z));
        tfDV1.setText(Float.toString(configurationObject.getUvs1().w));        
        
        labelTexture2.setText(StringUtils.extractFileNameFromPath(configurationObject.getTexture2()));
        
        tfX2.setText(Float.toString(configurationObject.getPos2().x));
        tfY2.setText(Float.toString(configurationObject.getPos2().y));
        
        tfDX2.setText(Float.toString(configurationObject.getPos2().z));
        tfDY2.setText(Float.toString(configurationObject.getPos2().w));
        
        tfU2.setText(Float.toString(configurationObject.getUvs2().x));
        tfV2.setText(Float.toString(configurationObject.getUvs2().y));
        
        tfDU2.setText(Float.toString(configurationObject.getUvs2().z));
        tfDV2.setText(Float.toString(configurationObject.getUvs2().w));

        labelTexture3.setText(StringUtils.extractFileNameFromPath(configurationObject.getTexture3()));
        
        tfX3.setText(Float.toString(configurationObject.getPos3().x));
        tfY3.setText(Float.toString(configurationObject.getPos3().y));
        
        tfDX3.setText(Float.toString(configurationObject.getPos3().z));
        tfDY3.setText(Float.toString(configurationObject.getPos3().w));
        
        tfU3.setText(Float.toString(configurationObject.getUvs3().x));
        tfV3.setText(Float.toString(configurationObject.getUvs3().y));
        
        tfDU3.setText(Float.toString(configurationObject.getUvs3().z));
        tfDV3.setText(Float.toString(configurationObject.getUvs3().w));
        
        labelTexture4.setText(StringUtils.extractFileNameFromPath(configurationObject.getTexture4()));
        
        tfX4.setText(Float.toString(configurationObject.getPos4().x));
        tfY4.setText(Float.toString(configurationObject.getPos4().y));
        
        tfDX4.setText(Float.toString(configurationObject.getPos4().z));
        tfDY4.setText(Float.toString(configurationObject.getPos4().w));
        
        // Slot 4 fills two UV vectors, Off and then On, where the other slots have a single uvs
        // vector.
        tfU4Off.setText(Float.toString(configurationObject.getUvs4Off().x));
        tfV4Off.setText(Float.toString(configurationObject.getUvs4Off().y));
        
        tfDU4Off.setText(Float.toString(configurationObject.getUvs4Off().z));
        tfDV4Off.setText(Float.toString(configurationObject.getUvs4Off().w));
        
        tfU4On.setText(Float.toString(configurationObject.getUvs4On().x));
        tfV4On.setText(Float.toString(configurationObject.getUvs4On().y));
        
        tfDU4On.setText(Float.toString(configurationObject.getUvs4On().z));
        tfDV4On.setText(Float.toString(configurationObject.getUvs4On().w));
        
        tfArea1X.setText(Float.toString(configurationObject.getArea1().x));
        tfArea1Y.setText(Float.toString(configurationObject.getArea1().y));
        
        tfArea2X.setText(Float.toString(configurationObject.getArea2().x));
        tfArea2Y.setText(Float.toString(configurationObject.getArea2().y));
        
        // The shared size fields show area1's z and w. Area2's own z and w are not displayed in
        // any widget.
        tfAreasDX.setText(Float.toString(configurationObject.getArea1().z));
        tfAreasDY.setText(Float.toString(configurationObject.getArea1().w));
        
        // Saving is switched back on without a save, because loading only mirrors the container
        // into the widgets.
        enableSaving();
    }
    /**
     * Writes the whole object into the working configuration's container, not just the changed
     * value. It is skipped when no object exists or while saving is disabled.
     */
    private void saveConfigurationObject(){        
        if( configurationObject != null && isSavingEnabled() == true){
            configurationObject.toPropertyContainer(getWorkingConfiguration().getPropertyContainer());
        }        
    }

    /**
     * Handles the four texture buttons, matched by reference identity. Any other button gets only
     * the base class handling.
     */
    @Override
    public void onButtonClicked(WidgetAbstractButton button) {
        // The base handling runs first, before any file dialog opens.
        super.onButtonClicked(button);

        if( button == buttonTexture4 || button == buttonTexture3 || button == buttonTexture2 || button == buttonTexture1)
        {
            // The chooser starts in FileSystem.getDataBaseDirectory() and is filtered with
            // FileChooser.IMAGES.
            FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.IMAGES);
            // The dialog gets no parent component. The selection is read on the next line, after
            // the call returns.
            fc.showOpenDialog(null);
            File selFile = fc.getSelectedFile();
            
            // A null selection, such as from a cancelled dialog, leaves the label, the object and
            // the container unchanged.
            if( selFile != null)
            {
                // The absolute path is what gets stored; fileName is used only for the label.
                String filePath = selFile.getAbsolutePath();
                
                String fileName = StringUtils.extractFileNameFromPath(filePath);
                
                // Saving stays off while the label and the path change, and one explicit save
                // follows at the end.
                disableSaving();
                
                if( button == buttonTexture1)
                {
                    labelTexture1.setText(fileName );
                    // Needs configurationObject to exist; a click before a matching
                    // reloadConfiguration would dereference null here and in the other branches.
                    configurationObject.setTexture1(filePath);                                        
                }
                else if( button == buttonTexture2)
                {
                    labelTexture2.setText(fileName);
                    configurationObject.setTexture2(filePath);                    
                }
                else if( button == buttonTexture3)
                {
                    labelTexture3.setText(fileName);
                    configurationObject.setTexture3(filePath);                    
                }
                else if( button == buttonTexture4)
                {
                    labelTexture4.setText(fileName);
                    configurationObject.setTexture4(filePath);                    
                }
                                
                // Must come before the save, or saveConfigurationObject would still see the flag
                // down and skip writing the new path.
                enableSaving();
                
                // Writes the newly chosen path, together with all other current values, into the
                // container.
                saveConfigurationObject();
            }
        }
    }

    @Override
    public void onHideWindow() {        
            
    }
    
    /**
     * Maps each edited field to one vector component, parses its text, and then saves the whole
     * object once, whichever branch ran. A text change from a widget that matches no branch still
     * triggers a save of the unchanged object.
     */
    @Override
    public void onTextChanged(WidgetTextComponent widget) {
        // The base handling runs first, before the field is matched.
        super.onTextChanged(widget);
        
        // For example, typing 3.5 in tfX1 sets x of the vector returned by getPos1() to 3.5, and
        // saveConfigurationObject then writes the object into the container.
        if( widget == tfX1)
        {
            // Like the button handler, every matched branch assumes reloadConfiguration has
            // already built configurationObject.
            configurationObject.getPos1().x = StringUtils.floatFromString(tfX1.getText());            
        }
        else if( widget == tfY1)
        {
            configurationObject.getPos1().y = StringUtils.floatFromString(tfY1.getText());
        }        
        else if( widget == tfDX1)
        {
            // DX maps to z and DY to w, the same mapping updateWidgetsFromConfigurationObject uses
            // when filling the fields.
            configurationObject.getPos1().z = StringUtils.floatFromString(tfDX1.getText());
        }
        else if( widget == tfDY1)
        {
            configurationObject.getPos1().w = StringUtils.floatFromString(tfDY1.getText());
        }   
        else if( widget == tfU1)
        {
            // U, V, DU and DV map to uvs1 x, y, z and w, in that order.
            configurationObject.getUvs1().x = StringUtils.floatFromString(tfU1.getText());
        }
        else if( widget == tfV1)
        {
            configurationObject.getUvs1().y = StringUtils.floatFromString(tfV1.getText());
        }        
        else if( widget == tfDU1)
        {
            configurationObject.getUvs1().z = StringUtils.floatFromString(tfDU1.getText());
        }
        else if( widget == tfDV1)
        {
            configurationObject.getUvs1().w = StringUtils.floatFromString(tfDV1.getText());
        }

        
        else if( widget == tfX2)
        {
            // The slot 2 branches mirror slot 1 against pos2 and uvs2.
            configurationObject.getPos2().x = StringUtils.floatFromString(tfX2.getText());            
        }
        else if( widget == tfY2)
        {
            configurationObject.getPos2().y = StringUtils.floatFromString(tfY2.getText());
        }
        else if( widget == tfDX2)
        {
            configurationObject.getPos2().z = StringUtils.floatFromString(tfDX2.getText());
        }
        else if( widget == tfDY2)
        {
            configurationObject.getPos2().w = StringUtils.floatFromString(tfDY2.getText());
        }   
        else if( widget == tfU2)
        {
            configurationObject.getUvs2().x = StringUtils.floatFromString(tfU2.getText());
        }
        else if( widget == tfV2)
        {
            configurationObject.getUvs2().y = StringUtils.floatFromString(tfV2.getText());
        }        
        else if( widget == tfDU2)
        {
            configurationObject.getUvs2().z = StringUtils.floatFromString(tfDU2.getText());
        }
        else if( widget == tfDV2)
        {
            configurationObject.getUvs2().w = StringUtils.floatFromString(tfDV2.getText());
        }
        
        else if( widget == tfX3)
        {
            // The slot 3 branches mirror slot 1 against pos3 and uvs3.
            configurationObject.getPos3().x = StringUtils.floatFromString(tfX3.getText());            
        }
        else if( widget == tfY3)
        {
            configurationObject.getPos3().y = StringUtils.floatFromString(tfY3.getText());
        }
        else if( widget == tfDX3)
        {
            configurationObject.getPos3().z = StringUtils.floatFromString(tfDX3.getText());
        }
        else if( widget == tfDY3)
        {
            configurationObject.getPos3().w = StringUtils.floatFromString(tfDY3.getText());
        }   
        else if( widget == tfU3)
        {
            configurationObject.getUvs3().x = StringUtils.floatFromString(tfU3.getText());
        }
        else if( widget == tfV3)
        {
            configurationObject.getUvs3().y = StringUtils.floatFromString(tfV3.getText());
        }        
        else if( widget == tfDU3)
        {
            configurationObject.getUvs3().z = StringUtils.floatFromString(tfDU3.getText());
        }
        else if( widget == tfDV3)
        {
            configurationObject.getUvs3().w = StringUtils.floatFromString(tfDV3.getText());
        }
        
        else if( widget == tfX4)
        {
            // The slot 4 position branches follow the same x, y, z, w pattern against pos4.
            configurationObject.getPos4().x = StringUtils.floatFromString(tfX4.getText());            
        }
        else if( widget == tfY4)
        {
            configurationObject.getPos4().y = StringUtils.floatFromString(tfY4.getText());
        }
        else if( widget == tfDX4)
        {
            configurationObject.getPos4().z = StringUtils.floatFromString(tfDX4.getText());
        }
        else if( widget == tfDY4)
        {
            configurationObject.getPos4().w = StringUtils.floatFromString(tfDY4.getText());
        }   
        else if( widget == tfU4Off)
        {
            // The Off fields target uvs4Off, and the On fields further down target uvs4On, in the
            // same x, y, z, w order.
            configurationObject.getUvs4Off().x = StringUtils.floatFromString(tfU4Off.getText());
        }
        else if( widget == tfV4Off)
        {
            configurationObject.getUvs4Off().y = StringUtils.floatFromString(tfV4Off.getText());
        }      
        else if( widget == tfDU4Off)
        {
            configurationObject.getUvs4Off().z = StringUtils.floatFromString(tfDU4Off.getText());
        }
        else if( widget == tfDV4Off)
        {
            configurationObject.getUvs4Off().w = StringUtils.floatFromString(tfDV4Off.getText());
        }
        else if( widget == tfU4On)
        {
            configurationObject.getUvs4On().x = StringUtils.floatFromString(tfU4On.getText());
        }
        else if( widget == tfV4On)
        {
            configurationObject.getUvs4On().y = StringUtils.floatFromString(tfV4On.getText());
        }        
        else if( widget == tfDU4On)
        {
            configurationObject.getUvs4On().z = StringUtils.floatFromString(tfDU4On.getText());
        }
        else if( widget == tfDV4On)
        {
            configurationObject.getUvs4On().w = StringUtils.floatFromString(tfDV4On.getText());
        }else if( widget == tfArea1X)
        {
            // Area positions write only x and y. Their z and w come solely from the shared size
            // fields below.
            configurationObject.getArea1().x = StringUtils.floatFromString(tfArea1X.getText());            
        }
        else if( widget == tfArea1Y)
        {
            configurationObject.getArea1().y = StringUtils.floatFromString(tfArea1Y.getText());
        }        
        else if( widget == tfArea2X)
        {
            configurationObject.getArea2().x = StringUtils.floatFromString(tfArea2X.getText());            
        }
        else if( widget == tfArea2Y)
        {
            configurationObject.getArea2().y = StringUtils.floatFromString(tfArea2Y.getText());
        }
        // Both areas share the same size
        else if( widget == tfAreasDX)
        {
            // The same text is parsed twice and written to area1.z and area2.z, so typing 64
            // leaves both at 64.0.
            configurationObject.getArea1().z = StringUtils.floatFromString(tfAreasDX.getText());
            configurationObject.getArea2().z = StringUtils.floatFromString(tfAreasDX.getText());            
        }
        else if( widget == tfAreasDY)
        {
            // The height is handled the same way: area1.w and area2.w both receive the parsed
            // value.
            configurationObject.getArea1().w = StringUtils.floatFromString(tfAreasDY.getText());
            configurationObject.getArea2().w = StringUtils.floatFromString(tfAreasDY.getText());
        }
        
        // Runs after every branch, including when no field matched, and is skipped only while
        // saving is disabled or no object exists.
        saveConfigurationObject();
    }

    /**
     * The getters and setters below expose each widget. The setters are the only way widgets reach
     * this mediator, and each must be called before reloadConfiguration, or its setText calls hit
     * null.
     */
    public WidgetButton getButtonTexture1() {
        return buttonTexture1;
    }

    /**
     * Replacing a button after wiring changes which instance onButtonClicked recognises; clicks
     * from the old button then reach only the base class handling.
     */
    public void setButtonTexture1(WidgetButton buttonTexture1) {
        this.buttonTexture1 = buttonTexture1;
    }

    public WidgetLabel getLabelTexture1() {
        return labelTexture1;
    }

    public void setLabelTexture1(WidgetLabel labelTexture1) {
        // The label set here is the one both reload and the button handler write the file name
        // into.
        this.labelTexture1 = labelTexture1;
    }
            
    public WidgetTextField getTfX1() {
        return tfX1;
    }

    /**
     * The text field setters likewise decide which instances onTextChanged matches by reference.
     */
    public void setTfX1(WidgetTextField tfX1) {
        this.tfX1 = tfX1;
    }

    public WidgetTextField getTfY1() {
        return tfY1;
    }

    public void setTfY1(WidgetTextField tfY1) {
        this.tfY1 = tfY1;
    }

    public WidgetTextField getTfDX1() {
        return tfDX1;
    }

    public void setTfDX1(WidgetTextField tfDX1) {
        this.tfDX1 = tfDX1;
    }

    public WidgetTextField getTfDY1() {
        return tfDY1;
    }

    public void setTfDY1(WidgetTextField tfDY1) {
        this.tfDY1 = tfDY1;
    }

    public WidgetTextField getTfU1() {
        return tfU1;
    }

    public void setTfU1(WidgetTextField tfU1) {
        this.tfU1 = tfU1;
    }

    public WidgetTextField getTfV1() {
        return tfV1;
    }

    public void setTfV1(WidgetTextField tfV1) {
        this.tfV1 = tfV1;
    }

    public WidgetTextField getTfDU1() {
        return tfDU1;
    }

    public void setTfDU1(WidgetTextField tfDU1) {
        this.tfDU1 = tfDU1;
    }

    public WidgetTextField getTfDV1() {
        return tfDV1;
    }

    public void setTfDV1(WidgetTextField tfDV1) {
        this.tfDV1 = tfDV1;
    }

    /**
     * Slot 2 accessors follow the same pattern as slot 1.
     */
    public WidgetButton getButtonTexture2() {
        return buttonTexture2;
    }

    public void setButtonTexture2(WidgetButton buttonTexture2) {
        this.buttonTexture2 = buttonTexture2;
    }

    public WidgetLabel getLabelTexture2() {
        return labelTexture2;
    }

    public void setLabelTexture2(WidgetLabel labelTexture2) {
        this.labelTexture2 = labelTexture2;
    }

    public WidgetTextField getTfX2() {
        return tfX2;
    }

    public void setTfX2(WidgetTextField tfX2) {
        this.tfX2 = tfX2;
    }

    public WidgetTextField getTfY2() {
        return tfY2;
    }

    public void setTfY2(WidgetTextField tfY2) {
        this.tfY2 = tfY2;
    }

    public WidgetTextField getTfDX2() {
        return tfDX2;
    }

    public void setTfDX2(WidgetTextField tfDX2) {
        this.tfDX2 = tfDX2;
    }

    public WidgetTextField getTfDY2() {
        return tfDY2;
    }

    public void setTfDY2(WidgetTextField tfDY2) {
        this.tfDY2 = tfDY2;
    }

    public WidgetTextField getTfU2() {
        return tfU2;
    }

    public void setTfU2(WidgetTextField tfU2) {
        this.tfU2 = tfU2;
    }

    public WidgetTextField getTfV2() {
        return tfV2;
    }

    public void setTfV2(WidgetTextField tfV2) {
        this.tfV2 = tfV2;
    }

    public WidgetTextField getTfDU2() {
        return tfDU2;
    }

    public void setTfDU2(WidgetTextField tfDU2) {
        this.tfDU2 = tfDU2;
    }

    public WidgetTextField getTfDV2() {
        return tfDV2;
    }

    public void setTfDV2(WidgetTextField tfDV2) {
        this.tfDV2 = tfDV2;
    }

    /**
     * Slot 3 accessors follow the same pattern.
     */
    public WidgetButton getButtonTexture3() {
        return buttonTexture3;
    }

    public void setButtonTexture3(WidgetButton buttonTexture3) {
        this.buttonTexture3 = buttonTexture3;
    }
    
    public WidgetLabel getLabelTexture3() {
        return labelTexture3;
    }

    public void setLabelTexture3(WidgetLabel labelTexture3) {
        this.labelTexture3 = labelTexture3;
    }

    public WidgetTextField getTfX3() {
        return tfX3;
    }

    public void setTfX3(WidgetTextField tfX3) {
        this.tfX3 = tfX3;
    }

    public WidgetTextField getTfY3() {
        return tfY3;
    }

    public void setTfY3(WidgetTextField tfY3) {
        this.tfY3 = tfY3;
    }

    public WidgetTextField getTfDX3() {
        return tfDX3;
    }

    public void setTfDX3(WidgetTextField tfDX3) {
        this.tfDX3 = tfDX3;
    }

    public WidgetTextField getTfDY3() {
        return tfDY3;
    }

    public void setTfDY3(WidgetTextField tfDY3) {
        this.tfDY3 = tfDY3;
    }

    public WidgetTextField getTfU3() {
        return tfU3;
    }

    public void setTfU3(WidgetTextField tfU3) {
        this.tfU3 = tfU3;
    }

    public WidgetTextField getTfV3() {
        return tfV3;
    }

    public void setTfV3(WidgetTextField tfV3) {
        this.tfV3 = tfV3;
    }

    public WidgetTextField getTfDU3() {
        return tfDU3;
    }

    public void setTfDU3(WidgetTextField tfDU3) {
        this.tfDU3 = tfDU3;
    }

    public WidgetTextField getTfDV3() {
        return tfDV3;
    }

    public void setTfDV3(WidgetTextField tfDV3) {
        this.tfDV3 = tfDV3;
    }

    /**
     * Slot 4 accessors. From here on, the UV fields come in separate Off and On sets.
     */
    public WidgetButton getButtonTexture4() {
        return buttonTexture4;
    }

    public void setButtonTexture4(WidgetButton buttonTexture4) {
        this.buttonTexture4 = buttonTexture4;
    }
    
    public WidgetLabel getLabelTexture4() {
        return labelTexture4;
    }

    public void setLabelTexture4(WidgetLabel labelTexture4) {
        this.labelTexture4 = labelTexture4;
    }

    public WidgetTextField getTfX4() {
        return tfX4;
    }

    public void setTfX4(WidgetTextField tfX4) {
        this.tfX4 = tfX4;
    }

    public WidgetTextField getTfY4() {
        return tfY4;
    }

    public void setTfY4(WidgetTextField tfY4) {
        this.tfY4 = tfY4;
    }

    public WidgetTextField getTfDX4() {
        return tfDX4;
    }

    public void setTfDX4(WidgetTextField tfDX4) {
        this.tfDX4 = tfDX4;
    }

    public WidgetTextField getTfDY4() {
        return tfDY4;
    }

    public void setTfDY4(WidgetTextField tfDY4) {
        this.tfDY4 = tfDY4;
    }

    /**
     * Accessors for the uvs4Off fields.
     */
    public WidgetTextField getTfU4Off() {
        return tfU4Off;
    }

    public void setTfU4Off(WidgetTextField tfU4Off) {
        this.tfU4Off = tfU4Off;
    }

    public WidgetTextField getTfV4Off() {
        return tfV4Off;
    }

    public void setTfV4Off(WidgetTextField tfV4Off) {
        this.tfV4Off = tfV4Off;
    }

    public WidgetTextField getTfDU4Off() {
        return tfDU4Off;
    }

    public void setTfDU4Off(WidgetTextField tfDU4Off) {
        this.tfDU4Off = tfDU4Off;
    }

    public WidgetTextField getTfDV4Off() {
        return tfDV4Off;
    }

    public void setTfDV4Off(WidgetTextField tfDV4Off) {
        this.tfDV4Off = tfDV4Off;
    }

    /**
     * Accessors for the uvs4On fields.
     */
    public WidgetTextField getTfU4On() {
        return tfU4On;
    }

    public void setTfU4On(WidgetTextField tfU4On) {
        this.tfU4On = tfU4On;
    }

    public WidgetTextField getTfV4On() {
        return tfV4On;
    }

    public void setTfV4On(WidgetTextField tfV4On) {
        this.tfV4On = tfV4On;
    }

    public WidgetTextField getTfDU4On() {
        return tfDU4On;
    }

    public void setTfDU4On(WidgetTextField tfDU4On) {
        this.tfDU4On = tfDU4On;
    }

    public WidgetTextField getTfDV4On() {
        return tfDV4On;
    }

    public void setTfDV4On(WidgetTextField tfDV4On) {
        this.tfDV4On = tfDV4On;
    }

    /**
     * Accessors for the area position fields, which each drive one component of one area.
     */
    public WidgetTextField getTfArea1X() {
        return tfArea1X;
    }

    public void setTfArea1X(WidgetTextField tfArea1X) {
        this.tfArea1X = tfArea1X;
    }

    public WidgetTextField getTfArea1Y() {
        return tfArea1Y;
    }

    public void setTfArea1Y(WidgetTextField tfArea1Y) {
        this.tfArea1Y = tfArea1Y;
    }

    public WidgetTextField getTfArea2X() {
        return tfArea2X;
    }

    public void setTfArea2X(WidgetTextField tfArea2X) {
        this.tfArea2X = tfArea2X;
    }

    public WidgetTextField getTfArea2Y() {
        return tfArea2Y;
    }

    public void setTfArea2Y(WidgetTextField tfArea2Y) {
        this.tfArea2Y = tfArea2Y;
    }

    /**
     * tfAreasDX and tfAreasDY each drive two vector components at once; see onTextChanged.
     */
    public WidgetTextField getTfAreasDX() {
        return tfAreasDX;
    }

    public void setTfAreasDX(WidgetTextField tfAreasDX) {
        this.tfAreasDX = tfAreasDX;
    }

    public WidgetTextField getTfAreasDY() {
        return tfAreasDY;
    }

    public void setTfAreasDY(WidgetTextField tfAreasDY) {
        this.tfAreasDY = tfAreasDY;
    }
            
    /**
     * allowSaving is a plain boolean, not a counter, so the first enableSaving after any number of
     * disableSaving calls turns saving back on.
     */
    private void disableSaving()
    {
        allowSaving = false;
    }
    
    /**
     * Called at the end of the widget fill and just before the explicit save in the button
     * handler.
     */
    private void enableSaving()
    {
        allowSaving = true;
    }
    
    /**
     * Read only by saveConfigurationObject, alongside its null check on configurationObject.
     */
    private boolean isSavingEnabled()
    {
        return allowSaving;
    }
    
}
