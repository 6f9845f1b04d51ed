package lorrevio.plugins.mahjong.headupcomboconfiguration;

import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetPanel;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationUtilities;

import java.awt.Color;
import java.awt.Rectangle;

import javax.swing.JTextField;

/**
 * This is little helper class to create configure panel in head up combo plugin configure UI.
 *
 */
class HUPanel extends WidgetPanel {

    /** Extra empty space between components */
    private final int EXTRA = 4;
    /** Default height for widgets */
    private final int WIDGET_HEIGHT = 22;

    /** Default rectangle for button texture */
    private final Rectangle BUTTON_TEXTURE_RECT = new Rectangle(8, 20, 100, WIDGET_HEIGHT);
    /** Default rectangle for label texture */
    private final Rectangle LABEL_TEXTURE_RECT = new Rectangle(BUTTON_TEXTURE_RECT.x + BUTTON_TEXTURE_RECT.width + EXTRA, BUTTON_TEXTURE_RECT.y, 400, WIDGET_HEIGHT);

    /** Default rectangle for first position label */
    private final Rectangle LABEL_POS_RECT = new Rectangle(BUTTON_TEXTURE_RECT.x + EXTRA, BUTTON_TEXTURE_RECT.y + BUTTON_TEXTURE_RECT.height + EXTRA, 96, WIDGET_HEIGHT);
    /** Default rectangle for first UV label */
    private final Rectangle LABEL_UV_RECT = new Rectangle(LABEL_POS_RECT.x, LABEL_POS_RECT.y + LABEL_POS_RECT.height + EXTRA, LABEL_POS_RECT.width, WIDGET_HEIGHT);
    /** Default rectangle for second UV label */
    private final Rectangle LABEL_UV2_RECT = new Rectangle(LABEL_POS_RECT.x, LABEL_UV_RECT.y + LABEL_UV_RECT.height + EXTRA, LABEL_POS_RECT.width, WIDGET_HEIGHT);

    /** Texture button */
    private WidgetButton m_buttonTexture = null;

    /** Texture label */
    private WidgetLabel m_labelTexture = null;

    /** First position part */
    private WidgetLabel m_labelPos = null;
    /** First position part: x */
    private WidgetTextField m_tfX = null;
    /** First position part: y */
    private WidgetTextField m_tfY = null;
    /** First position part: dx */
    private WidgetTextField m_tfDX = null;
    /** First position part: dy */
    private WidgetTextField m_tfDY = null;

    /** UV part. Used to specify main uv coordinates */
    private WidgetLabel m_labelUV = null;
    /** UV part: u */
    private WidgetTextField m_tfU = null;
    /** UV part: v */
    private WidgetTextField m_tfV = null;
    /** UV part: du */
    private WidgetTextField m_tfDU = null;
    /** UV part: dv */
    private WidgetTextField m_tfDV = null;

    /** Second UV part. Used for the frame panel to specify second uv coordinates */
    private WidgetLabel m_labelUV2 = null;
    /** Second UV part: u */
    private WidgetTextField m_tfU2 = null;
    /** Second UV part: v */
    private WidgetTextField m_tfV2 = null;
    /** Second UV part: du */
    private WidgetTextField m_tfDU2 = null;
    /** Second UV part: dv */
    private WidgetTextField m_tfDV2 = null;

    /** Area1: x,y */
    private WidgetLabel m_labelArea1XY = null;
    /** Area1: x */
    private WidgetTextField m_tfArea1X = null;
    /** Area1: y */
    private WidgetTextField m_tfArea1Y = null;

    /** Area2: x,y */
    private WidgetLabel m_labelArea2XY = null;
    /** Area2: x */
    private WidgetTextField m_tfArea2X = null;
    /** Area2: y */
    private WidgetTextField m_tfArea2Y = null;

    /** dx, dy */
    private WidgetLabel m_labelAreasDXDY = null;
    /** dx */
    private WidgetTextField m_tfAreasDX = null;
    /** dy */
    private WidgetTextField m_tfAreasDY = null;

    /**
     * Ctor for the panel.
     * @param p_localization A localization object to use for labels and button
     * @param p_pos A rectangle to postion this panel
     * @param p_borderName a name of the border to localize
     * @param p_texButtonName A name for button widget for the texture
     * @param p_texLabelName A name for the texture label
     * @param p_posLabelName A name for the panel position label
     * @param p_uvLabelName A name for the texture uv label
     * @param p_isFramePanel a flag which controls to create additional labels for areas or not
     */
    public HUPanel(Localization p_localization, Rectangle p_pos, String p_borderName, String p_texButtonName, String p_texLabelName, String p_posLabelName, String p_uvLabelName, boolean p_isFramePanel) {
        // Make this panel transparent
        setLayout(null);
        // Not opaque, so the background behind the panel shows through.
        setOpaque(false);
        setBounds(p_pos);

        // Set foreground color
        setForeground(Color.RED);

        // Set border with some text
        LocalizationUtilities.addBorderToComponent(this, p_localization, p_borderName);

        // Create button for configure button's texture
        setButtonTexture(LocalizationUtilities.buildWidgetButton(p_localization, p_texButtonName + ".name", p_texButtonName + ".description", p_texButtonName + ".icon", null));
        // Absolute bounds are required because the layout manager was set to null above.
        getButtonTexture().setBounds(BUTTON_TEXTURE_RECT);
        add(getButtonTexture());

        // Create label which shows current texture name
        setLabelTexture(LocalizationUtilities.buildWidgetLabel(p_localization, p_texLabelName + ".name", p_texLabelName + ".description", p_texLabelName + ".icon", null));
        // The label sits to the right of the button: x = 8 + 100 + 4 = 112.
        getLabelTexture().setBounds(LABEL_TEXTURE_RECT);
        add(getLabelTexture());

        // Create label for position param
        setLabelPos(LocalizationUtilities.buildWidgetLabel(p_localization, p_posLabelName + ".name", p_posLabelName + ".description", p_posLabelName + ".icon", null));
        // Rows stack downward by height plus EXTRA: position row y = 20 + 22 + 4 = 46, UV row 72,
        // second UV row 98.
        getLabelPos().setBounds(LABEL_POS_RECT);
        add(getLabelPos());

        //
        // Create text fields for position props
        //

        int X = LABEL_TEXTURE_RECT.x;
        // Text fields start at the texture label's x (112), so every row's fields line up in one
        // column.
        int Y = LABEL_POS_RECT.y;
        // Each field is 40 wide with a 4 gap, so four fields span x = 112 to 284 and X ends at
        // 288.
        int DX = 40;

        setTfX(createTextField(p_localization, X, Y, DX));
        X += (DX + EXTRA);
        setTfY(createTextField(p_localization, X, Y, DX));
        X += (DX + EXTRA);
        setTfDX(createTextField(p_localization, X, Y, DX));
        X += (DX + EXTRA);
        setTfDY(createTextField(p_localization, X, Y, DX));
        X += (DX + EXTRA);

        //
        // Produce UVs labels
        //

        if ( !p_isFramePanel ) {

            // One UV for the panel

            // Create label for uv param
            setLabelUV(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            // The non frame panel has a single UV row; the second UV row and area fields stay
            // null.
            getLabelUV().setBounds(LABEL_UV_RECT);
            add(getLabelUV());

            // Create text fields for uv props
            X = LABEL_TEXTURE_RECT.x;
            Y = LABEL_UV_RECT.y;
            setTfU(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfV(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDU(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDV(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

        } else {

            // Two UVs for the frame panel
            p_uvLabelName = "maintab.headupcombo.subtab.configure.panel.fourth.label.uv";

            // Create label for uv param
            setLabelUV(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            // The frame panel ignores p_uvLabelName and uses fixed localization keys for its UV
            // labels.
            getLabelUV().setBounds(LABEL_UV_RECT);
            add(getLabelUV());

            // Create text fields for uv props
            X = LABEL_TEXTURE_RECT.x;
            Y = LABEL_UV_RECT.y;
            setTfU(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfV(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDU(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDV(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            // Create another ui elements
            p_uvLabelName = "maintab.headupcombo.subtab.configure.panel.fourth.label.uv2";

            // Create label for uv param
            setLabelUV2(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            // Second UV row sits one row below the first, at y = 98.
            getLabelUV2().setBounds(LABEL_UV2_RECT);
            add(getLabelUV2());

            // Create text fields for uv props
            X = LABEL_TEXTURE_RECT.x;
            Y = LABEL_UV2_RECT.y;
            setTfU2(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfV2(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDU2(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);
            setTfDV2(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

        }

        //
        // Produce area1(x, y), area2 (x,y) and (dx, dy) at the right side of the frame panel
        //
        if ( p_isFramePanel ) {

            // After the four 40 wide fields X is 288, so the area labels start at 292.
            final int areaLabelsStart = X + EXTRA;
            final int nLabelsWidth = 110;

            //
            // Area1
            //

            // Create area label for the left area
            Y = LABEL_POS_RECT.y;
            // The parameter is reused only as a local variable for the key; the caller's string is
            // unchanged.
            p_uvLabelName = "maintab.headupcombo.subtab.configure.panel.fourth.label.left";

            // Create label for area param
            setLabelArea1XY(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            // Area labels reuse the three row y values so they sit beside the position, UV and
            // second UV rows.
            getLabelArea1XY().setBounds(areaLabelsStart, Y, nLabelsWidth, WIDGET_HEIGHT);
            add(getLabelArea1XY());

            // Now create text fields for area props
            X = areaLabelsStart + nLabelsWidth + EXTRA;

            // (X)
            setTfArea1X(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            // (Y)
            setTfArea1Y(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            //
            // Area2
            //

            // Create area label for the right area
            Y = LABEL_UV_RECT.y;
            p_uvLabelName = "maintab.headupcombo.subtab.configure.panel.fourth.label.right";

            // Create label for area param
            setLabelArea2XY(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            getLabelArea2XY().setBounds(areaLabelsStart, Y, nLabelsWidth, WIDGET_HEIGHT);
            add(getLabelArea2XY());

            // Now create text fields for area props
            X = areaLabelsStart + nLabelsWidth + EXTRA;

            // (X)
            setTfArea2X(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            // (Y)
            setTfArea2Y(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            //
            // Add area labels for DX & DY
            //

            // Create area label for DX and DY
            Y = LABEL_UV2_RECT.y;
            p_uvLabelName = "maintab.headupcombo.subtab.configure.panel.fourth.label.dxdy";

            // Create label for area param
            setLabelAreasDXDY(LocalizationUtilities.buildWidgetLabel(p_localization, p_uvLabelName + ".name", p_uvLabelName + ".description", p_uvLabelName + ".icon", null));
            getLabelAreasDXDY().setBounds(areaLabelsStart, Y, nLabelsWidth, WIDGET_HEIGHT);
            add(getLabelAreasDXDY());

            // Now create text fields for area props
            X = areaLabelsStart + nLabelsWidth + EXTRA;

            // (DX)
            setTfAreasDX(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

            // (DY)
            setTfAreasDY(createTextField(p_localization, X, Y, DX));
            X += (DX + EXTRA);

        }

    }

    /**
     * Private helper method to create text field.
     * @param p_localization A localization object to use
     * @param p_X X-coord
     * @param p_Y Y-coord
     * @param p_DX Width of the text field
     * @return WidgetTextField
     */
    private WidgetTextField createTextField(Localization p_localization, int p_X, int p_Y, int p_DX) {
        // Fields take the height of the position label (22) so they match the labels on the same
        // row.
        final int DY = LABEL_POS_RECT.height;
        final WidgetTextField l_tf = LocalizationUtilities.createTextField(p_localization, p_X, p_Y, p_DX, DY, "maintab.headupcombo.subtab.configure.panel.first.textfield", null);
        final JTextField l_tfComponent = (JTextField)l_tf.getComponent();
        // Right alignment keeps numbers of different length flush on the right edge.
        l_tfComponent.setHorizontalAlignment(JTextField.RIGHT);
        // The field is added to this panel here, so callers only need to store the returned
        // widget.
        add(l_tf);
        return l_tf;
    }

    /**
     * @return Returns the button texture
     */
    public WidgetButton getButtonTexture() {
        // Null until the constructor assigns it.
        return m_buttonTexture;
    }

    /**
     * @param p_button Sets the button texture
     */
    public void setButtonTexture(WidgetButton p_button) {
        m_buttonTexture = p_button;
    }

    public WidgetLabel getLabelTexture() {
        return m_labelTexture;
    }

    public void setLabelTexture(WidgetLabel p_label) {
        m_labelTexture = p_label;
    }

    public WidgetLabel getLabelPos() {
        return m_labelPos;
    }

    public void setLabelPos(WidgetLabel p_label) {
        m_labelPos = p_label;
    }

    public WidgetTextField getTfX() {
        return m_tfX;
    }

    public void setTfX(WidgetTextField p_tf) {
        m_tfX = p_tf;
    }

    public WidgetTextField getTfY() {
        return m_tfY;
    }

    public void setTfY(WidgetTextField p_tf) {
        m_tfY = p_tf;
    }

    public WidgetTextField getTfDX() {
        return m_tfDX;
    }

    public void setTfDX(WidgetTextField p_tf) {
        m_tfDX = p_tf;
    }

    public WidgetTextField getTfDY() {
        return m_tfDY;
    }

    public void setTfDY(WidgetTextField p_tf) {
        m_tfDY = p_tf;
    }

    /**
     * In both panel types the constructor sets this and the first UV fields.
     */
    public WidgetLabel getLabelUV() {
        return m_labelUV;
    }

    public void setLabelUV(WidgetLabel p_label) {
        m_labelUV = p_label;
    }

    public WidgetTextField getTfU() {
        return m_tfU;
    }

    public void setTfU(WidgetTextField p_tf) {
        m_tfU = p_tf;
    }

    public WidgetTextField getTfV() {
        return m_tfV;
    }

    public void setTfV(WidgetTextField p_tf) {
        m_tfV = p_tf;
    }

    public WidgetTextField getTfDU() {
        return m_tfDU;
    }

    public void setTfDU(WidgetTextField p_tf) {
        m_tfDU = p_tf;
    }

    public WidgetTextField getTfDV() {
        return m_tfDV;
    }

    public void setTfDV(WidgetTextField p_tf) {
        m_tfDV = p_tf;
    }

    /**
     * @return Returns second uv label
     */
    public WidgetLabel getLabelUV2() {
        // Set only for the frame panel; null otherwise.
        return m_labelUV2;
    }

    /**
     * @param p_label Sets second label uv
     */
    public void setLabelUV2(WidgetLabel p_label) {
        m_labelUV2 = p_label;
    }

    /**
     * @return Returns second uv u
     */
    public WidgetTextField getTfU2() {
        return m_tfU2;
    }

    /**
     * @param p_tf Sets second uv u
     */
    public void setTfU2(WidgetTextField p_tf) {
        m_tfU2 = p_tf;
    }

    /**
     * @return Returns second uv v
     */
    public WidgetTextField getTfV2() {
        return m_tfV2;
    }

    /**
     * @param p_tf Sets second uv v
     */
    public void setTfV2(WidgetTextField p_tf) {
        m_tfV2 = p_tf;
    }

    /**
     * @return Returns second uv du
     */
    public WidgetTextField getTfDU2() {
        return m_tfDU2;
    }

    /**
     * @param p_tf Sets second uv du
     */
    public void setTfDU2(WidgetTextField p_tf) {
        m_tfDU2 = p_tf;
    }

    /**
     * @return Returns second uv dv
     */
    public WidgetTextField getTfDV2() {
        return m_tfDV2;
    }

    /**
     * @param p_tf Sets second uv dv
     */
    public void setTfDV2(WidgetTextField p_tf) {
        m_tfDV2 = p_tf;
    }

    /**
     * @return Returns area1labelxy
     */
    public WidgetLabel getLabelArea1XY() {
        // Set only for the frame panel; null otherwise, as are the other area label and field
        // getters.
        return m_labelArea1XY;
    }

    /**
     * @param p_label Sets the area1labelxy label
     */
    public void setLabelArea1XY(WidgetLabel p_label) {
        m_labelArea1XY = p_label;
    }

    /**
     * @return Returns tf for area1 X
     */
    public WidgetTextField getTfArea1X() {
        return m_tfArea1X;
    }

    /**
     * @param p_tf Sets tf for area1 X
     */
    public void setTfArea1X(WidgetTextField p_tf) {
        m_tfArea1X = p_tf;
    }

    /**
     * @return Returns tf for area1 Y
     */
    public WidgetTextField getTfArea1Y() {
        return m_tfArea1Y;
    }

    /**
     * @param p_tf Sets tf for area1 Y
     */
    public void setTfArea1Y(WidgetTextField p_tf) {
        m_tfArea1Y = p_tf;
    }

    /**
     * @return Returns area2labelxy
     */
    public WidgetLabel getLabelArea2XY() {
        return m_labelArea2XY;
    }

    /**
     * @param p_label Sets the area2labelxy label
     */
    public void setLabelArea2XY(WidgetLabel p_label) {
        m_labelArea2XY = p_label;
    }

    /**
     * @return Returns tf for area2 X
     */
    public WidgetTextField getTfArea2X() {
        return m_tfArea2X;
    }

    /**
     * @param p_tf Sets tf for area2 X
     */
    public void setTfArea2X(WidgetTextField p_tf) {
        m_tfArea2X = p_tf;
    }

    /**
     * @return Returns tf for area2 Y
     */
    public WidgetTextField getTfArea2Y() {
        return m_tfArea2Y;
    }

    /**
     * @param p_tf Sets tf for area2 Y
     */
    public void setTfArea2Y(WidgetTextField p_tf) {
        m_tfArea2Y = p_tf;
    }

    /**
     * @return Returns label for dxdy
     */
    public WidgetLabel getLabelAreasDXDY() {
        return m_labelAreasDXDY;
    }

    /**
     * @param p_label Sets the dxdy label
     */
    public void setLabelAreasDXDY(WidgetLabel p_label) {
        m_labelAreasDXDY = p_label;
    }

    /**
     * @return Returns tf for dx
     */
    public WidgetTextField getTfAreasDX() {
        return m_tfAreasDX;
    }

    /**
     * @param p_tf Sets tf for dx
     */
    public void setTfAreasDX(WidgetTextField p_tf) {
        m_tfAreasDX = p_tf;
    }

    /**
     * @return Returns tf for dy
     */
    public WidgetTextField getTfAreasDY() {
        return m_tfAreasDY;
    }

    /**
     * @param p_tf Sets tf for dy
     */
    public void setTfAreasDY(WidgetTextField p_tf) {
        m_tfAreasDY = p_tf;
    }
}
