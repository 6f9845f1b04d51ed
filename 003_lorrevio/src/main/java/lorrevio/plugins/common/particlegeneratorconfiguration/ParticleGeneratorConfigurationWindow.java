/*
 * Builds a Swing window for editing the settings of a ParticleGeneratorObject. It has five tabs
 * (Generator, Spatial, Color, Texture, Preview) of labelled text fields, many paired with a Delta
 * field, and a strip of three sliders below the tabs. The constructor stores the generator object
 * and then calls initComponents, which creates every widget, sets its starting text, nests titled
 * panels with swing-layout GroupLayout and packs the frame; no widget exists before that call.
 * Values reach the generator through addFloatProperty: it parses a text field, records the result
 * in a PropertyContainer under a name, and hands the container's float to the generator under a
 * numeric id. A main method opens the window on the event thread so it can run on its own.
 */
package lorrevio.plugins.common.particlegeneratorconfiguration;

import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.string.StringUtils;

import java.awt.EventQueue;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.JTabbedPane;
import javax.swing.JTextField;
import javax.swing.WindowConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * The class extends JFrame, so the editor is its own top-level window, and implements
 * MessageObserver, so it can be registered to receive Message objects through onMessage. The
 * widget fields are declared at the end of the class with no initializers and are assigned only
 * inside initComponents. Any method that touches a widget must therefore run after the constructor
 * has returned.
 */
public class ParticleGeneratorConfigurationWindow extends javax.swing.JFrame implements MessageObserver 
{
    boolean             mDisableWidgetUpdates = false;
    /**
     * The generator object this window edits, stored once by the constructor. addFloatProperty
     * writes into it through setData without checking it, so it must be non-null before any value
     * is pushed from a text field.
     */
    ParticleGeneratorObject    mPGO = null;
    /**
     * Holds whichever text field was last passed to updateLastTextFieldUsed. It stays null until
     * that method is first called, so any code that reads it must handle the null case.
     */
    JTextField          mLastTextField = null;
    
    /**
     * The generator is stored before the widgets are built. initComponents ends with pack, so when
     * the constructor returns the frame already has its computed size but is not yet visible.
     * Callers must still call setVisible(true), and as in main, they should do so from the event
     * dispatch thread.
     */
    public ParticleGeneratorConfigurationWindow( ParticleGeneratorObject PGO ) 
    {
        mPGO = PGO;
        initComponents();
    }

    @Override
    public void    onMessage( Message msg )
    {
    }

    /**
     * Replaces the stored reference with the given field; passing null clears it. Only the
     * reference is kept, not the text, so later edits to that field show through whatever reads
     * mLastTextField.
     */
    public void        updateLastTextFieldUsed( JTextField textField )
    {
        mLastTextField = textField;
    }
    
    public void        updateContentFromConfig()
    {
    }
    
    /**
     * Pushes one numeric setting from a text field into two places: the PropertyContainer, under
     * the given name, and the generator object, under the given id. The container entry is written
     * first and the generator's value is read back from it, so the two always agree after a
     * successful call. A caller adding several settings calls this once per field, each with its
     * own name and id.
     */
    void    addFloatProperty( PropertyContainer pc, String name, int id, JTextField textfield  )
    {
        // The text is parsed with StringUtils.floatFromString, and the string form of the parsed
        // result is stored, not the raw field text. The stored entry therefore reflects what the
        // parser produced, not every character the user typed. If the parser returned null, the
        // toString call would throw NullPointerException here, before the container or the
        // generator is changed. The true flag is passed to addSimpleProperty unchanged.
        pc.addSimpleProperty( name, StringUtils.floatFromString( textfield.getText() ).toString(), true );
        // The value is read back by the same name rather than reusing the parsed object. This way
        // the generator receives exactly what the container now holds, after any conversion the
        // container applies. The id chooses which generator setting setData replaces.
        mPGO.setData( id, pc.getFloat( name ) );
    }
    
    /**
     * Builds the entire window in a fixed order. First every component is created. Then each leaf
     * panel gets its border, texts and a GroupLayout; then the panels that hold them; then each
     * finished panel is added as a tab; pack comes last. Each GroupLayout describes its panel
     * twice, once along the horizontal axis and once along the vertical. Every component placed in
     * a panel must appear in both descriptions, or GroupLayout fails with an exception when the
     * panel is first laid out.
     */
    private void initComponents() 
    {

        // All components are created up front because the layout code below refers to components
        // from many panels at once. The order of these assignments does not affect where anything
        // appears; placement is decided only by the horizontal and vertical groups further down.
        btgCreationMethod = new ButtonGroup();
        jPanel1 = new JPanel();
        jTabbedPane1 = new JTabbedPane();
        panelGenerator = new JPanel();
        panelRate = new JPanel();
        tfGeneratorRateParticulesPerSecondDelta = new JTextField();
        lbGeneratorRateParticulesPerSecondDelta = new JLabel();
        tfGeneratorRateParticulesPerSecond = new JTextField();
        lbGeneratorRateParticulesPerSecond = new JLabel();
        panelLife = new JPanel();
        lbGeneratorLifeLife = new JLabel();
        tfGeneratorLifeLife = new JTextField();
        lbGeneratorLifeLifeDelta = new JLabel();
        tfGeneratorLifeLifeDelta = new JTextField();
        panelPhysic = new JPanel();
        lbGeneratorPhysicWeight = new JLabel();
        tfGeneratorPhysicWeight = new JTextField();
        lbGeneratorPhysicWeightDelta = new JLabel();
        tfGeneratorPhysicWeightDelta = new JTextField();
        lbGeneratorPhysicEmissionForce = new JLabel();
        tfGeneratorPhysicEmissionForce = new JTextField();
        lbGeneratorPhysicEmissionForceDelta = new JLabel();
        tfGeneratorPhysicEmissionForceDelta = new JTextField();
        lbGeneratorPhysicAirResistance = new JLabel();
        tfGeneratorPhysicAirResistance = new JTextField();
        lbGeneratorPhysicAirResistanceDelta = new JLabel();
        tfGeneratorPhysicAirResistanceDelta = new JTextField();
        panelGlobal = new JPanel();
        lbGeneratorGlobalMaxParticlesAtATime = new JLabel();
        tfGeneratorGlobalMaxParticlesAtATime = new JTextField();
        lbGeneratorGlobalCreationMethod = new JLabel();
        // The two radio buttons created here are joined into btgCreationMethod further down. That
        // grouping, not their creation, is what makes them exclusive.
        btGeneratorGlobalCreationMethodRandom = new JRadioButton();
        btGeneratorGlobalCreationMethodFromCurve = new JRadioButton();
        panelCurve = new JPanel();
        lbGeneratorCurvePoint = new JLabel();
        tfGeneratorCurvePointX = new JTextField();
        tfGeneratorCurvePointY = new JTextField();
        tfGeneratorCurvePointZ = new JTextField();
        btGeneratorCurveAdd = new JButton();
        cbGeneratorCurvePoints = new JComboBox<>();
        btGeneratorCurveRemove = new JButton();
        lbGeneratorCurveLinearStartPosition = new JLabel();
        tfGeneratorCurveLinearStartPosition = new JTextField();
        lbGeneratorCurveLinearStartPositionDelta = new JLabel();
        tfGeneratorCurveLinearStartPositionDelta = new JTextField();
        lbGeneratorCurveLinearSpeed = new JLabel();
        tfGeneratorCurveLinearSpeed = new JTextField();
        lbGeneratorCurveLinearSpeedDelta = new JLabel();
        tfGeneratorCurveLinearSpeedDelta = new JTextField();
        lbGeneratorCurveLinearEndPosition = new JLabel();
        tfGeneratorCurveLinearEndPosition = new JTextField();
        lbGeneratorCurveLinearEndPositionDelta = new JLabel();
        tfGeneratorCurveLinearEndPositionDelta = new JTextField();
        chkbGeneratorCurveLinearEndPositionFromStartPosition = new JCheckBox();
        panelSpatial = new JPanel();
        panelRotations = new JPanel();
        lbSpatialRotationsInitial = new JLabel();
        tfSpatialRotationsInitialX = new JTextField();
        lbSpatialRotationsInitialDelta = new JLabel();
        tfSpatialRotationsInitialDeltaX = new JTextField();
        lbSpatialRotationsStartSpeed = new JLabel();
        tfSpatialRotationsStartSpeedX = new JTextField();
        lbSpatialRotationsStartSpeedDelta = new JLabel();
        tfSpatialRotationsStartSpeedDeltaX = new JTextField();
        lbSpatialRotationsStartSpeedEndSpeed = new JLabel();
        tfSpatialRotationsEndSpeedX = new JTextField();
        lbSpatialRotationsStartSpeedEndSpeedDelta = new JLabel();
        tfSpatialRotationsEndSpeedDeltaX = new JTextField();
        lbSpatialRotationsFriction = new JLabel();
        tfSpatialRotationsFrictionX = new JTextField();
        lbSpatialRotationsFrictionDelta = new JLabel();
        tfSpatialRotationsFrictionDeltaX = new JTextField();
        tfSpatialRotationsInitialY = new JTextField();
        tfSpatialRotationsInitialZ = new JTextField();
        tfSpatialRotationsInitialDeltaY = new JTextField();
        tfSpatialRotationsInitialDeltaZ = new JTextField();
        tfSpatialRotationsStartSpeedY = new JTextField();
        tfSpatialRotationsStartSpeedZ = new JTextField();
        tfSpatialRotationsStartSpeedDeltaY = new JTextField();
        tfSpatialRotationsStartSpeedDeltaZ = new JTextField();
        tfSpatialRotationsEndSpeedY = new JTextField();
        tfSpatialRotationsEndSpeedZ = new JTextField();
        tfSpatialRotationsEndSpeedDeltaY = new JTextField();
        tfSpatialRotationsEndSpeedDeltaZ = new JTextField();
        tfSpatialRotationsFrictionY = new JTextField();
        tfSpatialRotationsFrictionZ = new JTextField();
        tfSpatialRotationsFrictionDeltaY = new JTextField();
        tfSpatialRotationsFrictionDeltaZ = new JTextField();
        panelPosition = new JPanel();
        lbSpatialPositionPivot = new JLabel();
        tfSpatialPositionPivotX = new JTextField();
        tfSpatialPositionPivotY = new JTextField();
        tfSpatialPositionPivotZ = new JTextField();
        lbSpatialPositionPivotDelta = new JLabel();
        tfSpatialPositionPivotDeltaX = new JTextField();
        tfSpatialPositionPivotDeltaY = new JTextField();
        tfSpatialPositionPivotDeltaZ = new JTextField();
        panelDirection = new JPanel();
        lbSpatialDirectionDir = new JLabel();
        tfSpatialDirectionDirX = new JTextField();
        tfSpatialDirectionDirY = new JTextField();
        tfSpatialDirectionDirZ = new JTextField();
        lbSpatialDirectionDirDelta = new JLabel();
        tfSpatialDirectionDirDeltaX = new JTextField();
        tfSpatialDirectionDirDeltaY = new JTextField();
        tfSpatialDirectionDirDeltaZ = new JTextField();
        panelScale = new JPanel();
        lbSpatialScaleStart = new JLabel();
        tfSpatialScaleStart = new JTextField();
        lbSpatialScaleStartDelta = new JLabel();
        tfSpatialScaleStartDelta = new JTextField();
        lbSpatialScaleEnd = new JLabel();
        tfSpatialScaleEnd = new JTextField();
        lbSpatialScaleEndDelta = new JLabel();
        tfSpatialScaleEndDelta = new JTextField();
        panelColors = new JPanel();
        panelColorTable = new JPanel();
        lbColorColorTableColor = new JLabel();
        tfColorColorTableColor = new JTextField();
        btColorColorTableChoose = new JButton();
        lbColorColorTableColorDelta = new JLabel();
        tfColorColorTableColorDeltaR = new JTextField();
        tfColorColorTableColorDeltaG = new JTextField();
        tfColorColorTableColorDeltaB = new JTextField();
        cbColorColorTableColors = new JComboBox<>();
        btColorColorTableAdd = new JButton();
        btColorColorTableRemove = new JButton();
        tfColorColorTableColorDeltaA = new JTextField();
        lbColorColorTableColorsPerSecond = new JLabel();
        tfColorColorTableColorsPerSecond = new JTextField();
        lbColorColorTableColorsPerSecondDelta = new JLabel();
        tfColorColorTableColorsPerSecondDelta = new JTextField();
        panelFade = new JPanel();
        lbColorFadeStart = new JLabel();
        tfColorFadeStart = new JTextField();
        lbColorFadeStartDelta = new JLabel();
        tfColorFadeStartDelta = new JTextField();
        lbColorFadeEnd = new JLabel();
        tfColorFadeEnd = new JTextField();
        lbColorFadeEndDelta = new JLabel();
        tfColorFadeEndDelta = new JTextField();
        panelTexture = new JPanel();
        panelTextureTable = new JPanel();
        lbTextureTextureTablePath = new JLabel();
        tfTextureTextureTablePath = new JTextField();
        lbTextureTextureTableUV = new JLabel();
        tfTextureTextureTableUVU = new JTextField();
        tfTextureTextureTableUVV = new JTextField();
        lbTextureTextureTableUVDelta = new JLabel();
        tfTextureTextureTableUVDeltaU = new JTextField();
        tfTextureTextureTableUVDeltaV = new JTextField();
        btTextureTextureTableAdd = new JButton();
        cbTextureTextureTableUVs = new JComboBox<>();
        lbTextureTextureTableUVsPerSecond = new JLabel();
        tfTextureTextureTableUVsPerSecond = new JTextField();
        lbTextureTextureTableUVsPerSecondDelta = new JLabel();
        tfTextureTextureTableUVsPerSecondDelta = new JTextField();
        panelPreview = new JPanel();
        panelPreviewCamera = new JPanel();
        lbPreviewCameraEye = new JLabel();
        lbPreviewCameraTarget = new JLabel();
        lbPreviewCameraUp = new JLabel();
        tfPreviewCameraEyeX = new JTextField();
        tfPreviewCameraEyeY = new JTextField();
        tfPreviewCameraEyeZ = new JTextField();
        tfPreviewCameraTargetX = new JTextField();
        tfPreviewCameraTargetY = new JTextField();
        tfPreviewCameraTargetZ = new JTextField();
        tfPreviewCameraUpX = new JTextField();
        tfPreviewCameraUpY = new JTextField();
        tfPreviewCameraUpZ = new JTextField();
        panelTextFieldsUtilities = new JPanel();
        // The sliders are made with the no-argument JSlider constructor, so each is horizontal,
        // runs from 0 to 100 and starts at 50. Their labels are set further down, and nothing in
        // this class changes those defaults.
        sdTextFieldsUtilities1 = new JSlider();
        lbTextFieldsUtilities1 = new JLabel();
        lbTextFieldsUtilities10 = new JLabel();
        sdTextFieldsUtilities10 = new JSlider();
        lbTextFieldsUtilities100 = new JLabel();
        sdTextFieldsUtilities100 = new JSlider();

        // Closing this window disposes only the window, not the whole JVM, because the close
        // operation is DISPOSE_ON_CLOSE.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // The outer titled panel. It is the only child of the frame's content pane and holds the
        // tab pane above the slider strip.
        jPanel1.setBorder(BorderFactory.createTitledBorder("Configure generator"));

        // The first tab's container. Its five sub-panels (Global, Rate, Life, Physic and Curve)
        // each get their own layout first, and this panel's layout is defined after them.
        panelGenerator.setBorder(BorderFactory.createTitledBorder("Generator"));

        panelRate.setBorder(BorderFactory.createTitledBorder("Rate"));

        // Every text field gets a starting string in this way. Most fields are placed at their
        // preferred width, and with no column count set, a JTextField's preferred width comes from
        // its current text. Changing a starting string therefore changes how wide that field is
        // drawn when the window is packed.
        tfGeneratorRateParticulesPerSecondDelta.setText("jTextField32");

        lbGeneratorRateParticulesPerSecondDelta.setText("Delta:");

        tfGeneratorRateParticulesPerSecond.setText("jTextField31");

        // The label text ends with a colon, like the other labels, and the label sits directly
        // before its field in the same baseline row.
        lbGeneratorRateParticulesPerSecond.setText("Particles per second:");

        // A single row: container gap, then the label, which may grow without limit, then a fixed
        // 13-pixel gap, the rate field, a related gap, "Delta:", another related gap, the delta
        // field, and a fixed 345-pixel gap at the right. The fields and both fixed gaps keep their
        // sizes, so any width the panel gains beyond its preferred size goes to the label.
        GroupLayout panelRateLayout = new GroupLayout(panelRate);
        panelRate.setLayout(panelRateLayout);
        panelRateLayout.setHorizontalGroup(
            panelRateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelRateLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbGeneratorRateParticulesPerSecond, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(13, 13, 13)
                .add(tfGeneratorRateParticulesPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbGeneratorRateParticulesPerSecondDelta)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfGeneratorRateParticulesPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(345, 345, 345))
        );
        // Everything in this panel shares one BASELINE group. The label text and both field texts
        // line up on a common text baseline instead of on their top edges, and the row is as tall
        // as its tallest member.
        panelRateLayout.setVerticalGroup(
            panelRateLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelRateLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(lbGeneratorRateParticulesPerSecond)
                .add(tfGeneratorRateParticulesPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lbGeneratorRateParticulesPerSecondDelta)
                .add(tfGeneratorRateParticulesPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // Titled "Life"; the panel holds one value field and its Delta field.
        panelLife.setBorder(BorderFactory.createTitledBorder("Life"));

        lbGeneratorLifeLife.setText("Life:");

        tfGeneratorLifeLife.setText("jTextField41");

        lbGeneratorLifeLifeDelta.setText("Delta:");

        tfGeneratorLifeLifeDelta.setText("jTextField42");

        // Each panel gets its own GroupLayout instance, built on that panel and installed with
        // setLayout, because a GroupLayout is tied to the one container it was created for.
        GroupLayout panelLifeLayout = new GroupLayout(panelLife);
        panelLife.setLayout(panelLifeLayout);
        // No container gap is added before the label, so the row starts right at the border inset.
        // The trailing container gap prefers 453 pixels and can grow without limit. That gap, not
        // the fields, absorbs any extra width.
        panelLifeLayout.setHorizontalGroup(
            panelLifeLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLifeLayout.createSequentialGroup()
                .add(lbGeneratorLifeLife)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfGeneratorLifeLife, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbGeneratorLifeLifeDelta)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfGeneratorLifeLifeDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(453, Short.MAX_VALUE))
        );
        // One baseline row again. With no container gaps on this axis, the panel's height is set
        // only by the row and the titled border.
        panelLifeLayout.setVerticalGroup(
            panelLifeLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelLifeLayout.createParallelGroup(GroupLayout.BASELINE)
                .add(lbGeneratorLifeLife)
                .add(tfGeneratorLifeLife, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(lbGeneratorLifeLifeDelta)
                .add(tfGeneratorLifeLifeDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        // The Physic panel lays out three settings, each as a value field followed by "Delta:" and
        // a delta field.
        panelPhysic.setBorder(BorderFactory.createTitledBorder("Physic"));

        lbGeneratorPhysicWeight.setText("Weight:");

        tfGeneratorPhysicWeight.setText("jTextField43");

        lbGeneratorPhysicWeightDelta.setText("Delta:");

        tfGeneratorPhysicWeightDelta.setText("jTextField44");

        lbGeneratorPhysicEmissionForce.setText("Emission force:");

        tfGeneratorPhysicEmissionForce.setText("jTextField45");

        lbGeneratorPhysicEmissionForceDelta.setText("Delta:");

        tfGeneratorPhysicEmissionForceDelta.setText("jTextField46");

        lbGeneratorPhysicAirResistance.setText("Air resistance:");

        tfGeneratorPhysicAirResistance.setText("jTextField47");

        lbGeneratorPhysicAirResistanceDelta.setText("Delta:");

        tfGeneratorPhysicAirResistanceDelta.setText("jTextField48");

        // Like the other panels, this one is laid out by a GroupLayout bound to panelPhysic alone;
        // reusing it on another panel would not work.
        GroupLayout panelPhysicLayout = new GroupLayout(panelPhysic);
        panelPhysic.setLayout(panelPhysicLayout);
        // Two columns. The three labels sit in a TRAILING-aligned parallel group, so their right
        // edges and colons line up even though "Air resistance:" is longer than "Weight:". The
        // field rows sit in a LEADING group, so each row's first field starts at the same x. A
        // trailing container gap, preferred 392 pixels and able to grow, takes up the extra width.
        panelPhysicLayout.setHorizontalGroup(
            panelPhysicLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPhysicLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelPhysicLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lbGeneratorPhysicAirResistance)
                    .add(lbGeneratorPhysicEmissionForce)
                    .add(lbGeneratorPhysicWeight))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPhysicLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelPhysicLayout.createSequentialGroup()
                        .add(tfGeneratorPhysicWeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbGeneratorPhysicWeightDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorPhysicWeightDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPhysicLayout.createSequentialGroup()
                        .add(tfGeneratorPhysicEmissionForce, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbGeneratorPhysicEmissionForceDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorPhysicEmissionForceDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPhysicLayout.createSequentialGroup()
                        .add(tfGeneratorPhysicAirResistance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbGeneratorPhysicAirResistanceDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorPhysicAirResistanceDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(392, Short.MAX_VALUE))
        );
        // Three baseline rows, one per setting, stacked with related gaps. The row order (weight,
        // emission force, air resistance) is set here, not by the order of the labels in the
        // horizontal column. The closing container gap can grow, so extra height collects below
        // the last row.
        panelPhysicLayout.setVerticalGroup(
            panelPhysicLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPhysicLayout.createSequentialGroup()
                .add(panelPhysicLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorPhysicWeight)
                    .add(tfGeneratorPhysicWeight, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorPhysicWeightDelta)
                    .add(tfGeneratorPhysicWeightDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPhysicLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorPhysicEmissionForce)
                    .add(tfGeneratorPhysicEmissionForce, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorPhysicEmissionForceDelta)
                    .add(tfGeneratorPhysicEmissionForceDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPhysicLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorPhysicAirResistance)
                    .add(tfGeneratorPhysicAirResistance, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorPhysicAirResistanceDelta)
                    .add(tfGeneratorPhysicAirResistanceDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Global panel holds the particle cap field and the creation method radio buttons.
        panelGlobal.setBorder(BorderFactory.createTitledBorder("Global"));

        lbGeneratorGlobalMaxParticlesAtATime.setText("Max particles at a time:");

        tfGeneratorGlobalMaxParticlesAtATime.setText("jTextField30");
        // Key presses in the max-particles field are routed to a private handler method. A
        // KeyAdapter is used so that only keyPressed has to be written; the typed and released
        // callbacks keep the adapter's empty bodies.
        tfGeneratorGlobalMaxParticlesAtATime.addKeyListener(new KeyAdapter() 
        {
            // keyPressed is delivered on the event dispatch thread before the pressed key's
            // character, if any, is inserted into the field. Code reached from here that reads the
            // field's text therefore sees the text as it was before this key.
            public void keyPressed( KeyEvent evt ) 
            {
                // The event is passed through unchanged. Logic for this field belongs in
                // tfGeneratorGlobalMaxParticlesAtATimeKeyPressed, not in the anonymous listener.
                tfGeneratorGlobalMaxParticlesAtATimeKeyPressed( evt );
            }
        });

        lbGeneratorGlobalCreationMethod.setText("Creation method:");

        // Adding both radio buttons to the same ButtonGroup makes selecting one deselect the
        // other. setSelected is never called, so at start neither button is selected. Once the
        // user has picked one, clicking cannot return the group to the empty state.
        btgCreationMethod.add( btGeneratorGlobalCreationMethodRandom );
        btGeneratorGlobalCreationMethodRandom.setText("random");
        // The empty border and zero insets remove the button's default padding. This keeps the
        // radio buttons tight against their neighbours and aligned with the "Creation method:"
        // label in the baseline row.
        btGeneratorGlobalCreationMethodRandom.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
        btGeneratorGlobalCreationMethodRandom.setMargin( new Insets(0, 0, 0, 0 ));

        btgCreationMethod.add( btGeneratorGlobalCreationMethodFromCurve );
        btGeneratorGlobalCreationMethodFromCurve.setText("from curve");
        btGeneratorGlobalCreationMethodFromCurve.setBorder( BorderFactory.createEmptyBorder( 0, 0, 0, 0 ));
        btGeneratorGlobalCreationMethodFromCurve.setMargin( new Insets(0, 0, 0, 0 ));

        // The Global panel's layout, built on panelGlobal itself; as with every panel here, each
        // component must appear in both the horizontal and the vertical group.
        GroupLayout panelGlobalLayout = new GroupLayout(panelGlobal);
        panelGlobal.setLayout(panelGlobalLayout);
        // Labels are right-aligned in a TRAILING column. The max-particles field prefers 169
        // pixels and may grow, and a fixed 350-pixel gap follows it. The radio row is followed by
        // a fixed 391-pixel gap. Since both rows share the LEADING column, the column's width is
        // the larger of (field + 350) and (two radios + gap + 391).
        panelGlobalLayout.setHorizontalGroup(
            panelGlobalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGlobalLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGlobalLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(lbGeneratorGlobalCreationMethod)
                    .add(lbGeneratorGlobalMaxParticlesAtATime))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelGlobalLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelGlobalLayout.createSequentialGroup()
                        .add(tfGeneratorGlobalMaxParticlesAtATime, GroupLayout.DEFAULT_SIZE, 169, Short.MAX_VALUE)
                        .add(350, 350, 350))
                    .add(panelGlobalLayout.createSequentialGroup()
                        .add(btGeneratorGlobalCreationMethodRandom)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btGeneratorGlobalCreationMethodFromCurve)
                        .add(391, 391, 391))))
        );
        // Two baseline rows with a related gap between them, then a fixed 28-pixel gap at the
        // bottom. The parent layout forces this panel to exactly 97 pixels high anyway, so these
        // vertical sizes only decide where the rows sit inside that height.
        panelGlobalLayout.setVerticalGroup(
            panelGlobalLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGlobalLayout.createSequentialGroup()
                .add(panelGlobalLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfGeneratorGlobalMaxParticlesAtATime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorGlobalMaxParticlesAtATime))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelGlobalLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorGlobalCreationMethod)
                    .add(btGeneratorGlobalCreationMethodRandom)
                    .add(btGeneratorGlobalCreationMethodFromCurve))
                .add(28, 28, 28))
        );

        // The Curve panel holds the curve point entry row and the linear start, speed and end
        // settings.
        panelCurve.setBorder(BorderFactory.createTitledBorder("Curve"));

        lbGeneratorCurvePoint.setText("Point:");

        // A curve point is entered as three separate fields for X, Y and Z, placed in one row with
        // the Add button, the list of points and the Remove button.
        tfGeneratorCurvePointX.setText("jTextField51");

        tfGeneratorCurvePointY.setText("jTextField52");

        tfGeneratorCurvePointZ.setText("jTextField53");

        btGeneratorCurveAdd.setText("Add");

        // The point list starts with four fixed entries, created through the diamond so the
        // model's element type is inferred from the String array. The combo box field is declared
        // with the raw JComboBox type, so items read back from it come out as Object.
        cbGeneratorCurvePoints.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        btGeneratorCurveRemove.setText("Remove");

        lbGeneratorCurveLinearStartPosition.setText("Linear start position:");

        tfGeneratorCurveLinearStartPosition.setText("jTextField54");

        lbGeneratorCurveLinearStartPositionDelta.setText("Delta:");

        tfGeneratorCurveLinearStartPositionDelta.setText("jTextField55");

        lbGeneratorCurveLinearSpeed.setText("Linear speed:");

        tfGeneratorCurveLinearSpeed.setText("jTextField56");

        lbGeneratorCurveLinearSpeedDelta.setText("Delta:");

        tfGeneratorCurveLinearSpeedDelta.setText("jTextField57");

        lbGeneratorCurveLinearEndPosition.setText("Linear end position:");

        tfGeneratorCurveLinearEndPosition.setText("jTextField58");

        lbGeneratorCurveLinearEndPositionDelta.setText("Delta:");

        tfGeneratorCurveLinearEndPositionDelta.setText("jTextField59");

        // The check box text is set here; it shares the third row of the Curve panel with the
        // linear speed fields.
        chkbGeneratorCurveLinearEndPositionFromStartPosition.setText("Linear end position from start position");
        // As with the radio buttons, the empty border and zero insets remove the check box's
        // padding, so it lines up with the text fields in its baseline row.
        chkbGeneratorCurveLinearEndPositionFromStartPosition.setBorder(BorderFactory.createEmptyBorder(0, 0, 0, 0));
        chkbGeneratorCurveLinearEndPositionFromStartPosition.setMargin(new Insets(0, 0, 0, 0));

        // The Curve panel's layout, built on panelCurve.
        GroupLayout panelCurveLayout = new GroupLayout(panelCurve);
        panelCurve.setLayout(panelCurveLayout);
        // The first row is sequential: "Point:", X, Y, Z fields, Add, the point list held at
        // exactly 204 pixels wide, and Remove. Below it, a right-aligned label column ("Linear
        // start position:", "Linear speed:") is followed by two field rows. After those comes a
        // third column whose top entry is the end-position fields and whose bottom entry is the
        // check box. The "Linear end position:" label ends the start-position row, so it sits just
        // left of the end-position field. A trailing gap, preferred 67 pixels, absorbs extra
        // width.
        panelCurveLayout.setHorizontalGroup(
            panelCurveLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelCurveLayout.createSequentialGroup()
                .add(panelCurveLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelCurveLayout.createSequentialGroup()
                        .add(lbGeneratorCurvePoint)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorCurvePointX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorCurvePointY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfGeneratorCurvePointZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btGeneratorCurveAdd)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(cbGeneratorCurvePoints, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(btGeneratorCurveRemove))
                    .add(panelCurveLayout.createSequentialGroup()
                        .add(panelCurveLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(lbGeneratorCurveLinearSpeed)
                            .add(lbGeneratorCurveLinearStartPosition))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelCurveLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelCurveLayout.createSequentialGroup()
                                .add(tfGeneratorCurveLinearStartPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbGeneratorCurveLinearStartPositionDelta)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfGeneratorCurveLinearStartPositionDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbGeneratorCurveLinearEndPosition))
                            .add(panelCurveLayout.createSequentialGroup()
                                .add(tfGeneratorCurveLinearSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbGeneratorCurveLinearSpeedDelta)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfGeneratorCurveLinearSpeedDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelCurveLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelCurveLayout.createSequentialGroup()
                                .add(tfGeneratorCurveLinearEndPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbGeneratorCurveLinearEndPositionDelta)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfGeneratorCurveLinearEndPositionDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(chkbGeneratorCurveLinearEndPositionFromStartPosition))))
                .addContainerGap(67, Short.MAX_VALUE))
        );
        // Three baseline rows. The first is the point entry row. The second holds the start
        // position, its delta, the end-position label, the end position and its delta. The third
        // holds the linear speed, its delta and the check box. Unlike the other panels, there is
        // no closing container gap, so the panel's height ends at the last row plus the border.
        panelCurveLayout.setVerticalGroup(
            panelCurveLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelCurveLayout.createSequentialGroup()
                .add(panelCurveLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorCurvePoint)
                    .add(tfGeneratorCurvePointX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfGeneratorCurvePointY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfGeneratorCurvePointZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btGeneratorCurveAdd)
                    .add(cbGeneratorCurvePoints, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btGeneratorCurveRemove))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelCurveLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbGeneratorCurveLinearStartPosition)
                    .add(tfGeneratorCurveLinearStartPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorCurveLinearStartPositionDelta)
                    .add(tfGeneratorCurveLinearStartPositionDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorCurveLinearEndPosition)
                    .add(tfGeneratorCurveLinearEndPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorCurveLinearEndPositionDelta)
                    .add(tfGeneratorCurveLinearEndPositionDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelCurveLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfGeneratorCurveLinearSpeed, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbGeneratorCurveLinearSpeed)
                    .add(lbGeneratorCurveLinearSpeedDelta)
                    .add(tfGeneratorCurveLinearSpeedDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(chkbGeneratorCurveLinearEndPositionFromStartPosition))
            )
        );

        // The Generator tab's own layout, built on panelGenerator, places the five sub-panels now
        // that each has its own layout.
        GroupLayout panelGeneratorLayout = new GroupLayout(panelGenerator);
        panelGenerator.setLayout(panelGeneratorLayout);
        // All sub-panels can grow to the full width. Global and Rate share a right-aligned column
        // followed by a fixed 20-pixel gap, so their right edges stop 20 pixels short. Life and
        // Physic are each followed by a container gap, and Curve spans the whole column. When the
        // tab widens, each sub-panel stretches with it.
        panelGeneratorLayout.setHorizontalGroup(
            panelGeneratorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGeneratorLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelGeneratorLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelCurve, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(2, panelGeneratorLayout.createSequentialGroup()
                        .add(panelGeneratorLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(panelGlobal, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(panelRate, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .add(20, 20, 20))
                    .add(panelGeneratorLayout.createSequentialGroup()
                        .add(panelLife, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(2, panelGeneratorLayout.createSequentialGroup()
                        .add(panelPhysic, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
            )
        );
        // Sub-panels are stacked top to bottom: Global, Rate, Life, Physic, Curve. Global's
        // minimum and maximum are both PREFERRED_SIZE with a preferred size of 97, so it is always
        // exactly 97 pixels tall. The others take their own preferred heights, and the growing
        // bottom gap soaks up any spare height in the tab.
        panelGeneratorLayout.setVerticalGroup(
            panelGeneratorLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelGeneratorLayout.createSequentialGroup()
                .add(panelGlobal, GroupLayout.PREFERRED_SIZE, 97, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelRate, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelLife, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPhysic, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelCurve, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Tabs are indexed in the order they are added: Generator is 0, then Spatial 1, Color 2,
        // Texture 3 and Preview 4. Reordering these addTab calls changes the indices.
        jTabbedPane1.addTab("Generator", panelGenerator);

        // The Spatial tab's container, with four sub-panels: Position, Direction, Rotations and
        // Scale.
        panelSpatial.setBorder(BorderFactory.createTitledBorder("Spatial"));

        // The border title states the unit, degrees per second, for the rotation values in this
        // panel. Each setting has separate X, Y and Z fields plus X, Y and Z delta fields.
        panelRotations.setBorder(BorderFactory.createTitledBorder("Rotations ( degrees per second )"));

        lbSpatialRotationsInitial.setText("Initial rotation:");

        // Rotation values are split per axis; this is the X field, and the Y and Z fields are
        // created with the others and given their text further down.
        tfSpatialRotationsInitialX.setText("jTextField22");

        lbSpatialRotationsInitialDelta.setText("Delta:");

        tfSpatialRotationsInitialDeltaX.setText("jTextField23");

        lbSpatialRotationsStartSpeed.setText("Start speed:");

        tfSpatialRotationsStartSpeedX.setText("jTextField24");

        lbSpatialRotationsStartSpeedDelta.setText("Delta:");

        tfSpatialRotationsStartSpeedDeltaX.setText("jTextField25");

        lbSpatialRotationsStartSpeedEndSpeed.setText("End speed:");

        tfSpatialRotationsEndSpeedX.setText("jTextField26");

        lbSpatialRotationsStartSpeedEndSpeedDelta.setText("Delta:");

        tfSpatialRotationsEndSpeedDeltaX.setText("jTextField27");

        lbSpatialRotationsFriction.setText("Friction:");

        tfSpatialRotationsFrictionX.setText("jTextField28");

        lbSpatialRotationsFrictionDelta.setText("Delta:");

        tfSpatialRotationsFrictionDeltaX.setText("jTextField29");

        // From here on, the Y and Z fields get their starting text. Many of them share the same
        // string, and because a field's preferred width follows its text, fields with equal text
        // are drawn at equal widths.
        tfSpatialRotationsInitialY.setText("jTextField1");

        tfSpatialRotationsInitialZ.setText("jTextField2");

        tfSpatialRotationsInitialDeltaY.setText("jTextField3");

        tfSpatialRotationsInitialDeltaZ.setText("jTextField4");

        tfSpatialRotationsStartSpeedY.setText("jTextField1");

        tfSpatialRotationsStartSpeedZ.setText("jTextField1");

        tfSpatialRotationsStartSpeedDeltaY.setText("jTextField1");

        tfSpatialRotationsStartSpeedDeltaZ.setText("jTextField1");

        tfSpatialRotationsEndSpeedY.setText("jTextField1");

        tfSpatialRotationsEndSpeedZ.setText("jTextField1");

        tfSpatialRotationsEndSpeedDeltaY.setText("jTextField1");

        tfSpatialRotationsEndSpeedDeltaZ.setText("jTextField1");

        tfSpatialRotationsFrictionY.setText("jTextField1");

        tfSpatialRotationsFrictionZ.setText("jTextField1");

        tfSpatialRotationsFrictionDeltaY.setText("jTextField1");

        tfSpatialRotationsFrictionDeltaZ.setText("jTextField1");

        // The Rotations panel's layout, built on panelRotations; it carries the most fields of any
        // panel.
        GroupLayout panelRotationsLayout = new GroupLayout(panelRotations);
        panelRotations.setLayout(panelRotationsLayout);
        // The layout has a right-aligned label column, then a non-resizable LEADING group of value
        // rows, then a fixed 4-pixel gap, then a column of delta rows. In the Start speed, End
        // speed and Friction rows, the gap before the "Delta:" label can grow. Those rows stretch
        // to the group's width, so their Delta labels end at its right edge. The Initial row
        // instead uses a fixed 12-pixel gap before its Delta label. The delta rows are listed in
        // reverse order, which does not matter on this axis. A trailing gap of preferred 115
        // pixels takes up extra width.
        panelRotationsLayout.setHorizontalGroup(
            panelRotationsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelRotationsLayout.createSequentialGroup()
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(lbSpatialRotationsInitial)
                        .addPreferredGap(LayoutStyle.RELATED))
                    .add(lbSpatialRotationsStartSpeed)
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(panelRotationsLayout.createParallelGroup(GroupLayout.TRAILING)
                            .add(lbSpatialRotationsFriction)
                            .add(lbSpatialRotationsStartSpeedEndSpeed))
                        .addPreferredGap(LayoutStyle.RELATED)))
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsInitialX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsInitialY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsInitialZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(lbSpatialRotationsInitialDelta))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsStartSpeedX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsStartSpeedY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsStartSpeedZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(lbSpatialRotationsStartSpeedDelta))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsEndSpeedX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsEndSpeedY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsEndSpeedZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(lbSpatialRotationsStartSpeedEndSpeedDelta))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsFrictionX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsFrictionY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsFrictionZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(lbSpatialRotationsFrictionDelta)))
                .add(4, 4, 4)
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsFrictionDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsFrictionDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsFrictionDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsEndSpeedDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsEndSpeedDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsEndSpeedDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsStartSpeedDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsStartSpeedDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsStartSpeedDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelRotationsLayout.createSequentialGroup()
                        .add(tfSpatialRotationsInitialDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsInitialDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialRotationsInitialDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(115, Short.MAX_VALUE))
        );
        // This axis is what pairs each delta row with its value row. The first row wraps its
        // baseline group in a TRAILING group together with the "Initial rotation:" label, so that
        // label is bottom-aligned with the row rather than baseline-aligned. The other three rows
        // are plain baseline groups holding both value and delta fields. The closing gap can grow,
        // so extra height goes below the Friction row.
        panelRotationsLayout.setVerticalGroup(
            panelRotationsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelRotationsLayout.createSequentialGroup()
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(panelRotationsLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(tfSpatialRotationsInitialX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(tfSpatialRotationsInitialY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(tfSpatialRotationsInitialZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lbSpatialRotationsInitialDelta)
                        .add(tfSpatialRotationsInitialDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(tfSpatialRotationsInitialDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(tfSpatialRotationsInitialDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lbSpatialRotationsInitial))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialRotationsStartSpeedX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsStartSpeed)
                    .add(tfSpatialRotationsStartSpeedDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsStartSpeedDelta)
                    .add(tfSpatialRotationsStartSpeedY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsStartSpeedZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsStartSpeedDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsStartSpeedDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialRotationsEndSpeedX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsStartSpeedEndSpeed)
                    .add(tfSpatialRotationsEndSpeedDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsStartSpeedEndSpeedDelta)
                    .add(tfSpatialRotationsEndSpeedY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsEndSpeedZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsEndSpeedDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsEndSpeedDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelRotationsLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialRotationsFrictionX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsFriction)
                    .add(tfSpatialRotationsFrictionDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialRotationsFrictionDelta)
                    .add(tfSpatialRotationsFrictionY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsFrictionZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsFrictionDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialRotationsFrictionDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Position panel holds the generator pivot as X, Y and Z fields plus three delta
        // fields.
        panelPosition.setBorder(BorderFactory.createTitledBorder("Position"));

        lbSpatialPositionPivot.setText("Generator pivot:");

        tfSpatialPositionPivotX.setText("jTextField1");

        tfSpatialPositionPivotY.setText("jTextField2");

        tfSpatialPositionPivotZ.setText("jTextField3");

        lbSpatialPositionPivotDelta.setText("Delta:");

        tfSpatialPositionPivotDeltaX.setText("jTextField4");

        tfSpatialPositionPivotDeltaY.setText("jTextField5");

        tfSpatialPositionPivotDeltaZ.setText("jTextField6");

        // The Position panel's layout, built on panelPosition.
        GroupLayout panelPositionLayout = new GroupLayout(panelPosition);
        panelPosition.setLayout(panelPositionLayout);
        // The row starts with a fixed 88-pixel indent, then the label, the X, Y and Z pivot
        // fields, and a fixed 9-pixel gap before "Delta:". The delta X field is held at exactly 70
        // pixels. Delta Y (preferred 72) and delta Z (preferred 73) may both grow, so any extra
        // width is split between those two fields instead of going into a trailing gap.
        panelPositionLayout.setHorizontalGroup(
            panelPositionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPositionLayout.createSequentialGroup()
                .add(88, 88, 88)
                .add(lbSpatialPositionPivot)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(9, 9, 9)
                .add(lbSpatialPositionPivotDelta)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotDeltaX, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotDeltaY, GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialPositionPivotDeltaZ, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE)
                .addContainerGap())
        );
        // One baseline row. The delta fields appear in Z, Y, X order here, but order inside a
        // parallel group has no effect on placement. The growing bottom gap keeps the row at the
        // top of the panel.
        panelPositionLayout.setVerticalGroup(
            panelPositionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPositionLayout.createSequentialGroup()
                .add(panelPositionLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialPositionPivotX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialPositionPivotY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialPositionPivotZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialPositionPivotDelta)
                    .add(tfSpatialPositionPivotDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialPositionPivotDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialPositionPivotDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialPositionPivot))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Direction panel has the same shape as the Position panel: X, Y and Z direction
        // fields followed by three delta fields.
        panelDirection.setBorder(BorderFactory.createTitledBorder("Direction"));

        lbSpatialDirectionDir.setText("Generator direction:");

        tfSpatialDirectionDirX.setText("jTextField7");

        tfSpatialDirectionDirY.setText("jTextField8");

        tfSpatialDirectionDirZ.setText("jTextField9");

        lbSpatialDirectionDirDelta.setText("Delta:");

        tfSpatialDirectionDirDeltaX.setText("jTextField10");

        tfSpatialDirectionDirDeltaY.setText("jTextField11");

        tfSpatialDirectionDirDeltaZ.setText("jTextField12");

        // The Direction panel's layout, built on panelDirection.
        GroupLayout panelDirectionLayout = new GroupLayout(panelDirection);
        panelDirection.setLayout(panelDirectionLayout);
        // A single row with every field at its preferred width and related gaps between items. The
        // trailing container gap prefers 81 pixels and can grow, so widening the panel moves
        // nothing inside it.
        panelDirectionLayout.setHorizontalGroup(
            panelDirectionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDirectionLayout.createSequentialGroup()
                .addContainerGap()
                .add(lbSpatialDirectionDir)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(lbSpatialDirectionDirDelta)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(tfSpatialDirectionDirDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE))
        );
        // One baseline row holding the label, all six fields and the Delta label, followed by a
        // growing gap.
        panelDirectionLayout.setVerticalGroup(
            panelDirectionLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelDirectionLayout.createSequentialGroup()
                .add(panelDirectionLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbSpatialDirectionDir)
                    .add(tfSpatialDirectionDirX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialDirectionDirY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialDirectionDirZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialDirectionDirDelta)
                    .add(tfSpatialDirectionDirDeltaX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialDirectionDirDeltaY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfSpatialDirectionDirDeltaZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Scale panel holds start and end values, each with a delta.
        panelScale.setBorder(BorderFactory.createTitledBorder("Scale"));

        lbSpatialScaleStart.setText("Start:");

        tfSpatialScaleStart.setText("jTextField33");

        lbSpatialScaleStartDelta.setText("Delta:");

        tfSpatialScaleStartDelta.setText("jTextField34");

        lbSpatialScaleEnd.setText("End:");

        tfSpatialScaleEnd.setText("jTextField35");

        lbSpatialScaleEndDelta.setText("Delta:");

        tfSpatialScaleEndDelta.setText("jTextField36");

        // The Scale panel's layout, built on panelScale.
        GroupLayout panelScaleLayout = new GroupLayout(panelScale);
        panelScale.setLayout(panelScaleLayout);
        // The first column holds two rows. The Start row begins with a fixed 44-pixel indent, and
        // the End row begins with a container gap. Because "End:" is shorter than "Start:", these
        // different lead-ins line the two fields up more closely. The second column holds each
        // row's Delta label and field. The trailing gap prefers 402 pixels and can grow.
        panelScaleLayout.setHorizontalGroup(
            panelScaleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelScaleLayout.createSequentialGroup()
                .add(panelScaleLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelScaleLayout.createSequentialGroup()
                        .add(44, 44, 44)
                        .add(lbSpatialScaleStart)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialScaleStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(2, panelScaleLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lbSpatialScaleEnd)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialScaleEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelScaleLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelScaleLayout.createSequentialGroup()
                        .add(lbSpatialScaleStartDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialScaleStartDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelScaleLayout.createSequentialGroup()
                        .add(lbSpatialScaleEndDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfSpatialScaleEndDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(402, Short.MAX_VALUE))
        );
        // Two baseline rows, Start above End, then a bottom gap of preferred 13 pixels that can
        // grow.
        panelScaleLayout.setVerticalGroup(
            panelScaleLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelScaleLayout.createSequentialGroup()
                .add(panelScaleLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialScaleStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialScaleStartDelta)
                    .add(tfSpatialScaleStartDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialScaleStart))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelScaleLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(tfSpatialScaleEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialScaleEndDelta)
                    .add(tfSpatialScaleEndDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbSpatialScaleEnd))
                .addContainerGap(13, Short.MAX_VALUE))
        );

        // The Spatial tab's layout, built on panelSpatial, places the four sub-panels.
        GroupLayout panelSpatialLayout = new GroupLayout(panelSpatial);
        panelSpatial.setLayout(panelSpatialLayout);
        // The four sub-panels share one column, and each may grow to its full width. Container
        // gaps sit on both sides, so every sub-panel spans the same width inside the tab.
        panelSpatialLayout.setHorizontalGroup(
            panelSpatialLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, panelSpatialLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelSpatialLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(1, panelScale, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(1, panelRotations, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelPosition, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(panelDirection, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The stacking order is set here: Position, Direction, Rotations, Scale. Each takes its
        // preferred height, and a bottom gap of preferred 81 pixels that can grow fills the rest
        // of the tab.
        panelSpatialLayout.setVerticalGroup(
            panelSpatialLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelSpatialLayout.createSequentialGroup()
                .add(panelPosition, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelDirection, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelRotations, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelScale, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(81, Short.MAX_VALUE))
        );

        // Added second, so the Spatial tab has index 1.
        jTabbedPane1.addTab("Spatial", panelSpatial);

        // The Color tab's container, titled "Color", holds the color table panel and the fade
        // panel.
        panelColors.setBorder(BorderFactory.createTitledBorder("Color"));

        // The color table panel holds the color entry row with its RGBA deltas, the list of
        // colors, and the colors-per-second setting.
        panelColorTable.setBorder(BorderFactory.createTitledBorder("Color table"));

        lbColorColorTableColor.setText("Color:");

        tfColorColorTableColor.setText("jTextField13");

        // The Choose button is the only button in this class with an ActionListener; Add and
        // Remove have none attached here.
        btColorColorTableChoose.setText("Choose");
        // Events from this button carry "jButton1" as their action command, which differs from the
        // visible "Choose" label. Code that tells buttons apart by getActionCommand must use this
        // string.
        btColorColorTableChoose.setActionCommand("jButton1");
        // Clicks are forwarded to a private handler method, so behaviour for this button belongs
        // in btColorColorTableChooseActionPerformed.
        btColorColorTableChoose.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                btColorColorTableChooseActionPerformed(evt);
            }
        });

        lbColorColorTableColorDelta.setText("Delta:");

        // The color delta is split across four fields, R, G, B and A; A is created later than the
        // others but placed on the same row.
        tfColorColorTableColorDeltaR.setText("jTextField14");

        tfColorColorTableColorDeltaG.setText("jTextField15");

        tfColorColorTableColorDeltaB.setText("jTextField16");

        // The color list starts with four fixed entries. The field is declared as a raw JComboBox,
        // so items read from it are typed as Object.
        cbColorColorTableColors.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        btColorColorTableAdd.setText("Add");

        btColorColorTableRemove.setText("Remove");

        tfColorColorTableColorDeltaA.setText("jTextField1");

        // The label uses the short form "Colors.s-1" for colors per second, and its delta label is
        // written in lower case ("delta:") unlike the other Delta labels.
        lbColorColorTableColorsPerSecond.setText("Colors.s-1");

        tfColorColorTableColorsPerSecond.setText("jTextField1");

        lbColorColorTableColorsPerSecondDelta.setText("delta:");

        tfColorColorTableColorsPerSecondDelta.setText("jTextField2");

        // The color table's layout, built on panelColorTable.
        GroupLayout panelColorTableLayout = new GroupLayout(panelColorTable);
        panelColorTable.setLayout(panelColorTableLayout);
        // The left column holds "Color:" and "Delta:" followed by a fixed 23-pixel gap, or
        // "Colors.s-1" followed by a fixed 24-pixel gap. To the right, the colors-per-second field
        // starts its own row. The color field shares a column with the R field. The
        // colors-per-second delta label and field share a column with the G and B fields, which
        // puts them on the third row under G and B. Next, Choose shares a column with the A field,
        // then a fixed 20-pixel gap. Add and Remove sit above the list, which is held at exactly
        // 193 pixels, and a fixed 35-pixel gap closes the row.
        panelColorTableLayout.setHorizontalGroup(
            panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(2, panelColorTableLayout.createSequentialGroup()
                .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, panelColorTableLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(lbColorColorTableColor)
                            .add(lbColorColorTableColorDelta))
                        .add(23, 23, 23))
                    .add(panelColorTableLayout.createSequentialGroup()
                        .addContainerGap()
                        .add(lbColorColorTableColorsPerSecond)
                        .add(24, 24, 24)))
                .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(panelColorTableLayout.createSequentialGroup()
                        .add(tfColorColorTableColorsPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .add(2, panelColorTableLayout.createSequentialGroup()
                        .add(panelColorTableLayout.createParallelGroup(GroupLayout.TRAILING, false)
                            .add(tfColorColorTableColor)
                            .add(1, panelColorTableLayout.createSequentialGroup()
                                .add(tfColorColorTableColorDeltaR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
                                    .add(panelColorTableLayout.createSequentialGroup()
                                        .add(lbColorColorTableColorsPerSecondDelta)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(tfColorColorTableColorsPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .add(panelColorTableLayout.createSequentialGroup()
                                        .add(tfColorColorTableColorDeltaG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(tfColorColorTableColorDeltaB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(btColorColorTableChoose)
                            .add(tfColorColorTableColorDeltaA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .add(20, 20, 20)
                        .add(panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelColorTableLayout.createSequentialGroup()
                                .add(btColorColorTableAdd)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(btColorColorTableRemove))
                            .add(cbColorColorTableColors, GroupLayout.PREFERRED_SIZE, 193, GroupLayout.PREFERRED_SIZE))
                        .add(35, 35, 35)))
            )
        );
        // Three baseline rows decide which items sit together vertically. The first holds the
        // color label and field plus the Choose, Add and Remove buttons. The second holds the R,
        // G, B and A deltas and the color list. The third holds the colors-per-second field and
        // its delta. A growing gap follows the last row.
        panelColorTableLayout.setVerticalGroup(
            panelColorTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelColorTableLayout.createSequentialGroup()
                .add(panelColorTableLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbColorColorTableColor)
                    .add(tfColorColorTableColor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(btColorColorTableChoose)
                    .add(btColorColorTableAdd)
                    .add(btColorColorTableRemove))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelColorTableLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbColorColorTableColorDelta)
                    .add(tfColorColorTableColorDeltaR, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfColorColorTableColorDeltaG, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfColorColorTableColorDeltaB, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(cbColorColorTableColors, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfColorColorTableColorDeltaA, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelColorTableLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbColorColorTableColorsPerSecond)
                    .add(tfColorColorTableColorsPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbColorColorTableColorsPerSecondDelta)
                    .add(tfColorColorTableColorsPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Fade panel holds start and end values, each with its delta.
        panelFade.setBorder(BorderFactory.createTitledBorder("Fade"));

        lbColorFadeStart.setText("Start:");

        tfColorFadeStart.setText("jTextField37");

        lbColorFadeStartDelta.setText("Delta:");

        tfColorFadeStartDelta.setText("jTextField38");

        lbColorFadeEnd.setText("End:");

        tfColorFadeEnd.setText("jTextField39");

        lbColorFadeEndDelta.setText("Delta:");

        tfColorFadeEndDelta.setText("jTextField40");

        // The Fade panel's layout, built on panelFade.
        GroupLayout panelFadeLayout = new GroupLayout(panelFade);
        panelFade.setLayout(panelFadeLayout);
        // Start and End rows share a non-resizable LEADING group. The End row has a growing gap
        // between its label and field, so the End field is pushed right until its edge meets the
        // width of the Start row. Both Delta pairs sit in a second column. The trailing gap
        // prefers 436 pixels and can grow.
        panelFadeLayout.setHorizontalGroup(
            panelFadeLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelFadeLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelFadeLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(panelFadeLayout.createSequentialGroup()
                        .add(lbColorFadeStart)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfColorFadeStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelFadeLayout.createSequentialGroup()
                        .add(lbColorFadeEnd)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(tfColorFadeEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelFadeLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelFadeLayout.createSequentialGroup()
                        .add(lbColorFadeStartDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfColorFadeStartDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelFadeLayout.createSequentialGroup()
                        .add(lbColorFadeEndDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfColorFadeEndDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(436, Short.MAX_VALUE))
        );
        // Unlike most panels here, this axis starts with a container gap at the top. The Start row
        // nests its baseline group in a TRAILING group with the "Start:" label, so that label
        // aligns to the row's bottom edge. The End row is a plain baseline row.
        panelFadeLayout.setVerticalGroup(
            panelFadeLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelFadeLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelFadeLayout.createParallelGroup(GroupLayout.TRAILING)
                    .add(panelFadeLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(tfColorFadeStart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(lbColorFadeStartDelta)
                        .add(tfColorFadeStartDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(lbColorFadeStart))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelFadeLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbColorFadeEnd)
                    .add(tfColorFadeEnd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbColorFadeEndDelta)
                    .add(tfColorFadeEndDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Color tab's layout, built on panelColors, places the color table and the fade panel.
        GroupLayout panelColorsLayout = new GroupLayout(panelColors);
        panelColors.setLayout(panelColorsLayout);
        // The color table prefers 650 pixels and can grow, followed by a fixed 31-pixel gap. The
        // fade panel can grow, followed by a container gap. Both share the tab's single column.
        panelColorsLayout.setHorizontalGroup(
            panelColorsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelColorsLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelColorsLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(2, panelColorsLayout.createSequentialGroup()
                        .add(panelColorTable, GroupLayout.DEFAULT_SIZE, 650, Short.MAX_VALUE)
                        .add(31, 31, 31))
                    .add(panelColorsLayout.createSequentialGroup()
                        .add(panelFade, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap()))
            )
        );
        // The color table sits above the fade panel, each at its preferred height, with a bottom
        // gap that prefers 222 pixels and can grow.
        panelColorsLayout.setVerticalGroup(
            panelColorsLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelColorsLayout.createSequentialGroup()
                .add(panelColorTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelFade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(222, Short.MAX_VALUE))
        );

        // Added third, so the Color tab has index 2.
        jTabbedPane1.addTab("Color", panelColors);

        // The Texture tab's container holds a single texture table panel.
        panelTexture.setBorder(BorderFactory.createTitledBorder("Texture"));

        panelTextureTable.setBorder(BorderFactory.createTitledBorder("Texture table"));

        lbTextureTextureTablePath.setText("Path:");

        // The texture path field is the widest field on this tab; its layout entry below prefers
        // 578 pixels and is allowed to grow.
        tfTextureTextureTablePath.setText("jTextField19");

        lbTextureTextureTableUV.setText("UV:");

        tfTextureTextureTableUVU.setText("jTextField17");

        tfTextureTextureTableUVV.setText("jTextField18");

        lbTextureTextureTableUVDelta.setText("Delta:");

        tfTextureTextureTableUVDeltaU.setText("jTextField20");

        tfTextureTextureTableUVDeltaV.setText("jTextField21");

        btTextureTextureTableAdd.setText("Add");

        // Like the other lists, the UV list starts with four fixed entries and is declared with
        // the raw JComboBox type.
        cbTextureTextureTableUVs.setModel(new DefaultComboBoxModel<>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        lbTextureTextureTableUVsPerSecond.setText("UVs per second:");

        tfTextureTextureTableUVsPerSecond.setText("jTextField49");

        lbTextureTextureTableUVsPerSecondDelta.setText("Delta:");

        tfTextureTextureTableUVsPerSecondDelta.setText("jTextField50");

        // The texture table's layout, built on panelTextureTable.
        GroupLayout panelTextureTableLayout = new GroupLayout(panelTextureTable);
        panelTextureTable.setLayout(panelTextureTableLayout);
        // A label column holds the Add button, "UV:" and "Path:". Next to it is a column with the
        // UV row (U at exactly 82 pixels, V at exactly 98, then the Delta label and the delta U
        // and V fields), the UV list held at exactly 183 pixels, and the path field. The path
        // field prefers 578 pixels and is the only growing item, so extra width goes to it. The
        // UVs-per-second row spans both columns.
        panelTextureTableLayout.setHorizontalGroup(
            panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextureTableLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelTextureTableLayout.createSequentialGroup()
                        .add(panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(btTextureTextureTableAdd)
                            .add(lbTextureTextureTableUV)
                            .add(lbTextureTextureTablePath))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
                            .add(panelTextureTableLayout.createSequentialGroup()
                                .add(tfTextureTextureTableUVU, GroupLayout.PREFERRED_SIZE, 82, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfTextureTextureTableUVV, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(lbTextureTextureTableUVDelta)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfTextureTextureTableUVDeltaU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(tfTextureTextureTableUVDeltaV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                            .add(cbTextureTextureTableUVs, GroupLayout.PREFERRED_SIZE, 183, GroupLayout.PREFERRED_SIZE)
                            .add(tfTextureTextureTablePath, GroupLayout.DEFAULT_SIZE, 578, Short.MAX_VALUE)))
                    .add(panelTextureTableLayout.createSequentialGroup()
                        .add(lbTextureTextureTableUVsPerSecond)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfTextureTextureTableUVsPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(lbTextureTextureTableUVsPerSecondDelta)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfTextureTextureTableUVsPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // Two branches start at the same top edge. One is the Path row. The other begins with a
        // fixed 30-pixel gap, then the UV row and the Add/list row. The 30 pixels push the UV row
        // below the Path row, and the 30 must stay at least the Path row's height or the rows
        // overlap. A fixed 21-pixel gap then precedes the UVs-per-second row, and the bottom gap
        // prefers 68 pixels.
        panelTextureTableLayout.setVerticalGroup(
            panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextureTableLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelTextureTableLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelTextureTableLayout.createSequentialGroup()
                        .add(30, 30, 30)
                        .add(panelTextureTableLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(lbTextureTextureTableUV)
                            .add(tfTextureTextureTableUVU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(tfTextureTextureTableUVV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(lbTextureTextureTableUVDelta)
                            .add(tfTextureTextureTableUVDeltaU, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .add(tfTextureTextureTableUVDeltaV, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelTextureTableLayout.createParallelGroup(GroupLayout.BASELINE)
                            .add(btTextureTextureTableAdd)
                            .add(cbTextureTextureTableUVs, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .add(panelTextureTableLayout.createParallelGroup(GroupLayout.BASELINE)
                        .add(lbTextureTextureTablePath)
                        .add(tfTextureTextureTablePath, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .add(21, 21, 21)
                .add(panelTextureTableLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbTextureTextureTableUVsPerSecond)
                    .add(tfTextureTextureTableUVsPerSecond, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(lbTextureTextureTableUVsPerSecondDelta)
                    .add(tfTextureTextureTableUVsPerSecondDelta, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(68, Short.MAX_VALUE))
        );

        // The Texture tab's layout, built on panelTexture.
        GroupLayout panelTextureLayout = new GroupLayout(panelTexture);
        panelTexture.setLayout(panelTextureLayout);
        // The table spans the tab's width between two container gaps and grows with it.
        panelTextureLayout.setHorizontalGroup(
            panelTextureLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextureLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelTextureTable, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The table keeps its preferred height at the top, and a bottom gap of preferred 214
        // pixels that can grow fills the rest.
        panelTextureLayout.setVerticalGroup(
            panelTextureLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextureLayout.createSequentialGroup()
                .add(panelTextureTable, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(214, Short.MAX_VALUE))
        );

        // Added fourth, so the Texture tab has index 3.
        jTabbedPane1.addTab("Texture", panelTexture);

        // The camera panel holds eye, target and up vectors, three fields each; unlike the other
        // tab containers, panelPreview itself gets no border.
        panelPreviewCamera.setBorder(BorderFactory.createTitledBorder("Camera"));

        lbPreviewCameraEye.setText("Eye:");

        lbPreviewCameraTarget.setText("Target:");

        lbPreviewCameraUp.setText("Up:");

        tfPreviewCameraEyeX.setText("jTextField1");

        tfPreviewCameraEyeY.setText("jTextField2");

        tfPreviewCameraEyeZ.setText("jTextField3");

        tfPreviewCameraTargetX.setText("jTextField4");

        tfPreviewCameraTargetY.setText("jTextField5");

        tfPreviewCameraTargetZ.setText("jTextField6");

        tfPreviewCameraUpX.setText("jTextField7");

        tfPreviewCameraUpY.setText("jTextField8");

        tfPreviewCameraUpZ.setText("jTextField9");

        // The camera panel's layout, built on panelPreviewCamera.
        GroupLayout panelPreviewCameraLayout = new GroupLayout(panelPreviewCamera);
        panelPreviewCamera.setLayout(panelPreviewCameraLayout);
        // The first column is a non-resizable group of three rows, each a label and an X field.
        // The Up and Target rows have growing gaps, so they stretch to the group's width and their
        // X fields end at its right edge. The Eye row uses a fixed 36-pixel gap. The Y and Z
        // fields form a second column; Eye Y and Z are split by a fixed 6-pixel gap, and the
        // others by a related gap. The trailing gap prefers 409 pixels.
        panelPreviewCameraLayout.setHorizontalGroup(
            panelPreviewCameraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPreviewCameraLayout.createSequentialGroup()
                .add(panelPreviewCameraLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(lbPreviewCameraUp)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(tfPreviewCameraUpX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(lbPreviewCameraTarget)
                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .add(tfPreviewCameraTargetX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(lbPreviewCameraEye)
                        .add(36, 36, 36)
                        .add(tfPreviewCameraEyeX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPreviewCameraLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(tfPreviewCameraEyeY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(6, 6, 6)
                        .add(tfPreviewCameraEyeZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(tfPreviewCameraTargetY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfPreviewCameraTargetZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .add(panelPreviewCameraLayout.createSequentialGroup()
                        .add(tfPreviewCameraUpY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(tfPreviewCameraUpZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(409, Short.MAX_VALUE))
        );
        // Three baseline rows, Eye, Target and Up, in that order from the top, followed by a
        // growing gap.
        panelPreviewCameraLayout.setVerticalGroup(
            panelPreviewCameraLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPreviewCameraLayout.createSequentialGroup()
                .add(panelPreviewCameraLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbPreviewCameraEye)
                    .add(tfPreviewCameraEyeX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraEyeY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraEyeZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPreviewCameraLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbPreviewCameraTarget)
                    .add(tfPreviewCameraTargetX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraTargetY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraTargetZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelPreviewCameraLayout.createParallelGroup(GroupLayout.BASELINE)
                    .add(lbPreviewCameraUp)
                    .add(tfPreviewCameraUpX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraUpY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(tfPreviewCameraUpZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The Preview tab's layout, built on panelPreview, holds only the camera panel.
        GroupLayout panelPreviewLayout = new GroupLayout(panelPreview);
        panelPreview.setLayout(panelPreviewLayout);
        // The camera panel spans the tab's width between two container gaps.
        panelPreviewLayout.setHorizontalGroup(
            panelPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelPreviewCamera, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // A container gap sits above the camera panel, and a bottom gap of preferred 350 pixels
        // that can grow fills the rest of the tab.
        panelPreviewLayout.setVerticalGroup(
            panelPreviewLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelPreviewLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelPreviewCamera, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(350, Short.MAX_VALUE))
        );

        // Added last, so the Preview tab has index 4 and the pane holds five tabs.
        jTabbedPane1.addTab("Preview", panelPreview);

        panelTextFieldsUtilities.setBorder(BorderFactory.createTitledBorder(BorderFactory.createTitledBorder("Textfields utilities")));

        // The three labels state increment ranges of 1, 10 and 100. The sliders next to them keep
        // JSlider's default 0 to 100 range, since no range is set on them in this class.
        lbTextFieldsUtilities1.setText("Increments from -1 to 1");

        lbTextFieldsUtilities10.setText("Increments from -10 to 10");

        lbTextFieldsUtilities100.setText("Increments from -100 to 100");

        // The slider strip's layout, built on panelTextFieldsUtilities.
        GroupLayout panelTextFieldsUtilitiesLayout = new GroupLayout(panelTextFieldsUtilities);
        panelTextFieldsUtilities.setLayout(panelTextFieldsUtilitiesLayout);
        // The labels form a LEADING column, and the sliders sit in a non-resizable column beside
        // it. The first slider prefers 484 pixels and is preceded by an extra related gap, so it
        // starts slightly right of the other two. The second slider prefers 483 pixels and the
        // third uses its default size. All three may grow to the column's width. The trailing gap
        // prefers 52 pixels.
        panelTextFieldsUtilitiesLayout.setHorizontalGroup(
            panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextFieldsUtilitiesLayout.createSequentialGroup()
                .addContainerGap()
                .add(panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbTextFieldsUtilities100)
                    .add(lbTextFieldsUtilities1)
                    .add(lbTextFieldsUtilities10))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(panelTextFieldsUtilitiesLayout.createSequentialGroup()
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(sdTextFieldsUtilities1, GroupLayout.DEFAULT_SIZE, 484, Short.MAX_VALUE))
                    .add(sdTextFieldsUtilities10, GroupLayout.DEFAULT_SIZE, 483, Short.MAX_VALUE)
                    .add(sdTextFieldsUtilities100, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(52, Short.MAX_VALUE))
        );
        // Each label shares a LEADING row with its slider, so their top edges align rather than
        // their baselines. Rows are separated by related gaps, and a container gap closes the
        // strip.
        panelTextFieldsUtilitiesLayout.setVerticalGroup(
            panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panelTextFieldsUtilitiesLayout.createSequentialGroup()
                .add(panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbTextFieldsUtilities1)
                    .add(sdTextFieldsUtilities1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbTextFieldsUtilities10)
                    .add(sdTextFieldsUtilities10, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelTextFieldsUtilitiesLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(lbTextFieldsUtilities100)
                    .add(sdTextFieldsUtilities100, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The outer panel's layout, built on jPanel1, places the tab pane and the slider strip.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // The tab pane and the slider strip share a non-resizable TRAILING group, and both may
        // grow to the group's maximum. Both therefore end up as wide as the wider preferred size.
        // The tab pane prefers 669 pixels, and the strip's minimum is 0, so the strip never forces
        // the column wider.
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.TRAILING, false)
                    .add(1, panelTextFieldsUtilities, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(1, jTabbedPane1, GroupLayout.DEFAULT_SIZE, 669, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The tab pane is held at exactly 499 pixels high and the strip at exactly 125. Only the
        // bottom gap, preferred 24 pixels, can grow. Every tab gets the same 499-pixel area,
        // whatever its content's preferred height.
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(jTabbedPane1, GroupLayout.PREFERRED_SIZE, 499, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.RELATED)
                .add(panelTextFieldsUtilities, GroupLayout.PREFERRED_SIZE, 125, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(24, Short.MAX_VALUE))
        );

        // The frame's own layout is installed on its content pane, not on the JFrame itself, and
        // jPanel1 is its only child.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The outer panel is held at its preferred width, with a growing gap to its right.
        // Widening the window adds empty space instead of stretching the tabs.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically the outer panel may grow, but its inner layout fixes the tab pane and strip
        // heights. Extra height ends up in the outer panel's bottom gap.
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // pack sets the frame to the preferred size computed from every GroupLayout above. It must
        // stay the last step; any layout or text change made after it would not be reflected in
        // the window's size until pack or a revalidation runs again.
        pack();
    }

    /**
     * Called from the key listener registered on the max-particles field, once per key press, with
     * the original KeyEvent; it runs on the event dispatch thread.
     */
    private void tfGeneratorGlobalMaxParticlesAtATimeKeyPressed( KeyEvent evt ) 
    {
    }

    /**
     * Called from the Choose button's ActionListener on the event dispatch thread; the event
     * carries "jButton1" as its action command.
     */
    private void btColorColorTableChooseActionPerformed( ActionEvent evt ) 
    {
    }

    /**
     * Builds and shows the window on the event thread.
     */
    public static void main( String args[] ) 
    {
        // invokeLater queues the Runnable and returns immediately, so main ends while the window
        // stays open. Running the Runnable on the event dispatch thread means every component is
        // created and shown on the thread Swing requires.
        EventQueue.invokeLater( new Runnable() 
        {
            public void run() 
            {
                // Creates a fresh ParticleGeneratorObject for the window to edit, so in this
                // standalone mode no other object shares the settings. setVisible is called only
                // after the constructor has built and packed the frame, so the window appears at
                // its computed size.
                new ParticleGeneratorConfigurationWindow( new ParticleGeneratorObject( null ) ).setVisible( true );
            }
        });
    }

    /**
     * The group that keeps the random and from-curve radio buttons exclusive. It holds those two
     * buttons only and starts with neither selected.
     */
    private ButtonGroup btgCreationMethod;
    private JButton btColorColorTableAdd;
    private JButton btColorColorTableChoose;
    private JButton btColorColorTableRemove;
    private JButton btGeneratorCurveAdd;
    private JButton btGeneratorCurveRemove;
    private JRadioButton btGeneratorGlobalCreationMethodFromCurve;
    private JRadioButton btGeneratorGlobalCreationMethodRandom;
    private JButton btTextureTextureTableAdd;
    /**
     * The three list widgets (colors, curve points and texture UVs) are declared with the raw
     * JComboBox type, while initComponents creates them with the diamond. Reads through these
     * fields come back as Object.
     */
    private JComboBox cbColorColorTableColors;
    private JComboBox cbGeneratorCurvePoints;
    private JComboBox cbTextureTextureTableUVs;
    private JCheckBox chkbGeneratorCurveLinearEndPositionFromStartPosition;
    /**
     * The titled outer panel that is the content pane's only child; it holds jTabbedPane1 and
     * panelTextFieldsUtilities.
     */
    private JPanel jPanel1;
    /**
     * The tab pane with five tabs, indexed in the order they are added in initComponents, from
     * Generator at 0 to Preview at 4.
     */
    private JTabbedPane jTabbedPane1;
    private JLabel lbColorColorTableColor;
    private JLabel lbColorColorTableColorDelta;
    private JLabel lbColorColorTableColorsPerSecond;
    private JLabel lbColorColorTableColorsPerSecondDelta;
    private JLabel lbColorFadeEnd;
    private JLabel lbColorFadeEndDelta;
    private JLabel lbColorFadeStart;
    private JLabel lbColorFadeStartDelta;
    private JLabel lbGeneratorCurveLinearEndPosition;
    private JLabel lbGeneratorCurveLinearEndPositionDelta;
    private JLabel lbGeneratorCurveLinearSpeed;
    private JLabel lbGeneratorCurveLinearSpeedDelta;
    private JLabel lbGeneratorCurveLinearStartPosition;
    private JLabel lbGeneratorCurveLinearStartPositionDelta;
    private JLabel lbGeneratorCurvePoint;
    private JLabel lbGeneratorGlobalCreationMethod;
    private JLabel lbGeneratorGlobalMaxParticlesAtATime;
    private JLabel lbGeneratorLifeLife;
    private JLabel lbGeneratorLifeLifeDelta;
    private JLabel lbGeneratorPhysicAirResistance;
    private JLabel lbGeneratorPhysicAirResistanceDelta;
    private JLabel lbGeneratorPhysicEmissionForce;
    private JLabel lbGeneratorPhysicEmissionForceDelta;
    private JLabel lbGeneratorPhysicWeight;
    private JLabel lbGeneratorPhysicWeightDelta;
    private JLabel lbGeneratorRateParticulesPerSecond;
    private JLabel lbGeneratorRateParticulesPerSecondDelta;
    private JLabel lbPreviewCameraEye;
    private JLabel lbPreviewCameraTarget;
    private JLabel lbPreviewCameraUp;
    private JLabel lbSpatialDirectionDir;
    private JLabel lbSpatialDirectionDirDelta;
    private JLabel lbSpatialPositionPivot;
    private JLabel lbSpatialPositionPivotDelta;
    private JLabel lbSpatialRotationsFriction;
    private JLabel lbSpatialRotationsFrictionDelta;
    private JLabel lbSpatialRotationsInitial;
    private JLabel lbSpatialRotationsInitialDelta;
    private JLabel lbSpatialRotationsStartSpeed;
    private JLabel lbSpatialRotationsStartSpeedDelta;
    private JLabel lbSpatialRotationsStartSpeedEndSpeed;
    private JLabel lbSpatialRotationsStartSpeedEndSpeedDelta;
    private JLabel lbSpatialScaleEnd;
    private JLabel lbSpatialScaleEndDelta;
    private JLabel lbSpatialScaleStart;
    private JLabel lbSpatialScaleStartDelta;
    private JLabel lbTextFieldsUtilities1;
    private JLabel lbTextFieldsUtilities10;
    private JLabel lbTextFieldsUtilities100;
    private JLabel lbTextureTextureTablePath;
    private JLabel lbTextureTextureTableUV;
    private JLabel lbTextureTextureTableUVDelta;
    private JLabel lbTextureTextureTableUVsPerSecond;
    private JLabel lbTextureTextureTableUVsPerSecond1;
    private JLabel lbTextureTextureTableUVsPerSecondDelta;
    private JLabel lbTextureTextureTableUVsPerSecondDelta1;
    private JPanel panelColorTable;
    private JPanel panelColors;
    private JPanel panelCurve;
    private JPanel panelDirection;
    private JPanel panelFade;
    private JPanel panelGenerator;
    private JPanel panelGlobal;
    private JPanel panelLife;
    private JPanel panelPhysic;
    private JPanel panelPosition;
    private JPanel panelPreview;
    private JPanel panelPreviewCamera;
    private JPanel panelRate;
    private JPanel panelRotations;
    private JPanel panelScale;
    private JPanel panelSpatial;
    private JPanel panelTextFieldsUtilities;
    private JPanel panelTexture;
    private JPanel panelTextureTable;
    /**
     * The three sliders of the utilities strip. Each uses JSlider defaults (range 0 to 100,
     * starting value 50), and no change listener is attached to them in this class.
     */
    private JSlider sdTextFieldsUtilities1;
    private JSlider sdTextFieldsUtilities10;
    private JSlider sdTextFieldsUtilities100;
    private JTextField tfColorColorTableColor;
    private JTextField tfColorColorTableColorDeltaA;
    private JTextField tfColorColorTableColorDeltaB;
    private JTextField tfColorColorTableColorDeltaG;
    private JTextField tfColorColorTableColorDeltaR;
    private JTextField tfColorColorTableColorsPerSecond;
    private JTextField tfColorColorTableColorsPerSecondDelta;
    private JTextField tfColorFadeEnd;
    private JTextField tfColorFadeEndDelta;
    private JTextField tfColorFadeStart;
    private JTextField tfColorFadeStartDelta;
    private JTextField tfGeneratorCurveLinearEndPosition;
    private JTextField tfGeneratorCurveLinearEndPositionDelta;
    private JTextField tfGeneratorCurveLinearSpeed;
    private JTextField tfGeneratorCurveLinearSpeedDelta;
    private JTextField tfGeneratorCurveLinearStartPosition;
    private JTextField tfGeneratorCurveLinearStartPositionDelta;
    private JTextField tfGeneratorCurvePointX;
    private JTextField tfGeneratorCurvePointY;
    private JTextField tfGeneratorCurvePointZ;
    /**
     * The max-particles field is the only text field with a listener; its key presses reach
     * tfGeneratorGlobalMaxParticlesAtATimeKeyPressed.
     */
    private JTextField tfGeneratorGlobalMaxParticlesAtATime;
    private JTextField tfGeneratorLifeLife;
    private JTextField tfGeneratorLifeLifeDelta;
    private JTextField tfGeneratorPhysicAirResistance;
    private JTextField tfGeneratorPhysicAirResistanceDelta;
    private JTextField tfGeneratorPhysicEmissionForce;
    private JTextField tfGeneratorPhysicEmissionForceDelta;
    private JTextField tfGeneratorPhysicWeight;
    private JTextField tfGeneratorPhysicWeightDelta;
    private JTextField tfGeneratorRateParticulesPerSecond;
    private JTextField tfGeneratorRateParticulesPerSecondDelta;
    private JTextField tfPreviewCameraEyeX;
    private JTextField tfPreviewCameraEyeY;
    private JTextField tfPreviewCameraEyeZ;
    private JTextField tfPreviewCameraTargetX;
    private JTextField tfPreviewCameraTargetY;
    private JTextField tfPreviewCameraTargetZ;
    private JTextField tfPreviewCameraUpX;
    private JTextField tfPreviewCameraUpY;
    private JTextField tfPreviewCameraUpZ;
    private JTextField tfSpatialDirectionDirDeltaX;
    private JTextField tfSpatialDirectionDirDeltaY;
    private JTextField tfSpatialDirectionDirDeltaZ;
    private JTextField tfSpatialDirectionDirX;
    private JTextField tfSpatialDirectionDirY;
    private JTextField tfSpatialDirectionDirZ;
    private JTextField tfSpatialPositionPivotDeltaX;
    private JTextField tfSpatialPositionPivotDeltaY;
    private JTextField tfSpatialPositionPivotDeltaZ;
    private JTextField tfSpatialPositionPivotX;
    private JTextField tfSpatialPositionPivotY;
    private JTextField tfSpatialPositionPivotZ;
    private JTextField tfSpatialRotationsEndSpeedDeltaX;
    private JTextField tfSpatialRotationsEndSpeedDeltaY;
    private JTextField tfSpatialRotationsEndSpeedDeltaZ;
    private JTextField tfSpatialRotationsEndSpeedX;
    private JTextField tfSpatialRotationsEndSpeedY;
    private JTextField tfSpatialRotationsEndSpeedZ;
    private JTextField tfSpatialRotationsFrictionDeltaX;
    private JTextField tfSpatialRotationsFrictionDeltaY;
    private JTextField tfSpatialRotationsFrictionDeltaZ;
    private JTextField tfSpatialRotationsFrictionX;
    private JTextField tfSpatialRotationsFrictionY;
    private JTextField tfSpatialRotationsFrictionZ;
    private JTextField tfSpatialRotationsInitialDeltaX;
    private JTextField tfSpatialRotationsInitialDeltaY;
    private JTextField tfSpatialRotationsInitialDeltaZ;
    private JTextField tfSpatialRotationsInitialX;
    private JTextField tfSpatialRotationsInitialY;
    private JTextField tfSpatialRotationsInitialZ;
    private JTextField tfSpatialRotationsStartSpeedDeltaX;
    private JTextField tfSpatialRotationsStartSpeedDeltaY;
    private JTextField tfSpatialRotationsStartSpeedDeltaZ;
    private JTextField tfSpatialRotationsStartSpeedX;
    private JTextField tfSpatialRotationsStartSpeedY;
    private JTextField tfSpatialRotationsStartSpeedZ;
    private JTextField tfSpatialScaleEnd;
    private JTextField tfSpatialScaleEndDelta;
    private JTextField tfSpatialScaleStart;
    private JTextField tfSpatialScaleStartDelta;
    private JTextField tfTextureTextureTablePath;
    private JTextField tfTextureTextureTableUVDeltaU;
    private JTextField tfTextureTextureTableUVDeltaV;
    private JTextField tfTextureTextureTableUVU;
    private JTextField tfTextureTextureTableUVV;
    private JTextField tfTextureTextureTableUVsPerSecond;
    private JTextField tfTextureTextureTableUVsPerSecond1;
    private JTextField tfTextureTextureTableUVsPerSecondDelta;
    private JTextField tfTextureTextureTableUVsPerSecondDelta1;
    // End of variables declaration                   
}
