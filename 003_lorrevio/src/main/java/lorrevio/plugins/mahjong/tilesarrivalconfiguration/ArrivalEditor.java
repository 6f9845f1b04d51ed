/*
 * Builds a Swing form fixed at 500 by 410 pixels. An empty coloured area sits on top, and below it
 * a properties panel holds a total-time spinner, Add Point, Del Point and Change Rotation toggle
 * buttons, and a current-point box with a point selector and fields for x/y/z, Nx/Ny/Nz, fade and
 * rotation. The constructor only calls initComponents, which creates every widget, sets its text
 * and defaults, and then arranges the three panels with GroupLayout, working from the innermost
 * panel outwards.
 */
package lorrevio.plugins.mahjong.tilesarrivalconfiguration;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSpinner;
import javax.swing.JTextField;
import javax.swing.JToggleButton;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Each widget lives in a private field that initComponents assigns exactly once, during
 * construction.
 */
public class ArrivalEditor extends JPanel {

    /**
     * Toggle buttons keep a selected state after being clicked, unlike push buttons.
     */
    private JToggleButton buttonAddPoint;
    private JToggleButton buttonChangeRotation;
    private JToggleButton buttonDelPoint;
    private JComboBox comboPoint;
    /**
     * The labels are known to the layout code only by number: jLabel1 is total time, 2 to 4 are
     * x/y/z, 5 to 7 are Nx/Ny/Nz, 8 is Fade and 9 is Rotation.
     */
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    /**
     * panelCurrentPoint nests inside panelProperties, and panelProperties sits below panelEdit in
     * this form.
     */
    private JPanel panelCurrentPoint;
    private JPanel panelEdit;
    private JPanel panelProperties;
    /**
     * No model is set on the spinner, so it uses JSpinner's default integer number model.
     */
    private JSpinner spinnerTotalTime;
    private JTextField tfFade;
    /**
     * tfX/tfY/tfZ and tfNx/tfNy/tfNz form two rows of three fields, each starting as a
     * right-aligned "0".
     */
    private JTextField tfNx;
    private JTextField tfNy;
    private JTextField tfNz;
    private JTextField tfRotation;
    private JTextField tfX;
    private JTextField tfY;
    private JTextField tfZ;

    /**
     * Creates new form ArrivalEditor
     */
    public ArrivalEditor() {
        initComponents();
    }

    /**
     * Steps run in a fixed order: every widget is created first, then configured, and only then
     * placed in layout groups, because the groups take the field objects themselves.
     */
    private void initComponents() {

        panelEdit = new JPanel();
        panelProperties = new JPanel();
        jLabel1 = new JLabel();
        spinnerTotalTime = new JSpinner();
        panelCurrentPoint = new JPanel();
        tfX = new JTextField();
        tfY = new JTextField();
        tfZ = new JTextField();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        tfNx = new JTextField();
        tfNy = new JTextField();
        tfNz = new JTextField();
        jLabel5 = new JLabel();
        jLabel6 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        tfRotation = new JTextField();
        jLabel9 = new JLabel();
        tfFade = new JTextField();
        comboPoint = new JComboBox<String>();
        buttonAddPoint = new JToggleButton();
        buttonDelPoint = new JToggleButton();
        buttonChangeRotation = new JToggleButton();

        // Equal minimum, maximum and preferred sizes keep the form at 500 by 410 pixels in any
        // parent layout that honours these sizes.
        setMaximumSize(new Dimension(500, 410));
        setMinimumSize(new Dimension(500, 410));
        setPreferredSize(new Dimension(500, 410));

        // panelEdit has no child components; its layout below only reserves space for it.
        panelEdit.setBackground(new Color(102, 51, 255));

        GroupLayout panelEditLayout = new GroupLayout(panelEdit);
        panelEdit.setLayout(panelEditLayout);
        // Each axis holds just a gap with minimum 0, preferred 480 wide or 229 high, and maximum
        // Short.MAX_VALUE, which GroupLayout treats as unbounded, so the area can grow.
        panelEditLayout.setHorizontalGroup(panelEditLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 480, Short.MAX_VALUE));
        panelEditLayout.setVerticalGroup(panelEditLayout.createParallelGroup(GroupLayout.LEADING)
                .add(0, 229, Short.MAX_VALUE));

        // The titled borders frame the two nested groups with fixed English titles.
        panelProperties.setBorder(BorderFactory.createTitledBorder("Properties"));

        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Total time (seconds):");

        panelCurrentPoint.setBorder(BorderFactory.createTitledBorder("Current point informations"));

        tfX.setHorizontalAlignment(JTextField.RIGHT);
        tfX.setText("0");

        tfY.setHorizontalAlignment(JTextField.RIGHT);
        tfY.setText("0");

        tfZ.setHorizontalAlignment(JTextField.RIGHT);
        tfZ.setText("0");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("x:");

        jLabel3.setText("y:");

        jLabel4.setText("z:");

        tfNx.setHorizontalAlignment(JTextField.RIGHT);
        tfNx.setText("0");

        tfNy.setHorizontalAlignment(JTextField.RIGHT);
        tfNy.setText("0");

        tfNz.setHorizontalAlignment(JTextField.RIGHT);
        tfNz.setText("0");

        jLabel5.setText("Nx:");

        jLabel6.setText("Ny:");

        jLabel7.setText("Nz:");

        // Fade: and Rotation: are right-aligned within their own bounds. This matters because the
        // layout lets those two labels stretch from a default width of 51 without limit.
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("Fade:");

        tfRotation.setHorizontalAlignment(JTextField.RIGHT);
        tfRotation.setText("0");

        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("Rotation:");

        tfFade.setHorizontalAlignment(JTextField.RIGHT);
        tfFade.setText("0");

        // Four fixed strings fill the point selector when the form is built.
        comboPoint.setModel(new DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3", "Item 4" }));

        // panelCurrentPoint is laid out before panelProperties, so the latter can place it as one
        // block. Horizontally it has an x:/Nx: label column, then the selector spanning three
        // paired field columns, a fixed 4 pixel gap, a Fade:/Rotation: label column and a final
        // field column.
        GroupLayout panelCurrentPointLayout = new GroupLayout(panelCurrentPoint);
        panelCurrentPoint.setLayout(panelCurrentPointLayout);
        // Parallel groups built with resizable false size their members alike, so tfX and tfNx,
        // tfY and tfNy, tfZ and tfNz, and tfRotation and tfFade line up at equal widths. The
        // member given DEFAULT_SIZE, n, Short.MAX_VALUE sets that width, for example 76 for the x
        // column. The unbounded gap between the y and z columns takes up any extra width in the
        // rows.
        panelCurrentPointLayout
                .setHorizontalGroup(panelCurrentPointLayout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(panelCurrentPointLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(panelCurrentPointLayout
                                        .createParallelGroup(GroupLayout.TRAILING)
                                        .add(jLabel5)
                                        .add(jLabel2))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(panelCurrentPointLayout
                                        .createParallelGroup(GroupLayout.TRAILING)
                                        .add(GroupLayout.LEADING, comboPoint, 0, 273, Short.MAX_VALUE)
                                        .add(panelCurrentPointLayout
                                                .createSequentialGroup()
                                                .add(panelCurrentPointLayout
                                                        .createParallelGroup(GroupLayout.LEADING, false)
                                                        .add(tfNx)
                                                        .add(tfX, GroupLayout.DEFAULT_SIZE, 76, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(panelCurrentPointLayout
                                                        .createParallelGroup(GroupLayout.LEADING)
                                                        .add(GroupLayout.TRAILING, panelCurrentPointLayout
                                                                .createSequentialGroup()
                                                                .add(jLabel3)
                                                                .addPreferredGap(LayoutStyle.RELATED))
                                                        .add(panelCurrentPointLayout
                                                                .createSequentialGroup()
                                                                .add(jLabel6)
                                                                .addPreferredGap(LayoutStyle.RELATED)))
                                                .add(panelCurrentPointLayout
                                                        .createParallelGroup(GroupLayout.LEADING, false)
                                                        .add(tfNy)
                                                        .add(tfY, GroupLayout.DEFAULT_SIZE, 73, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
                                                        Short.MAX_VALUE)
                                                .add(panelCurrentPointLayout
                                                        .createParallelGroup(GroupLayout.LEADING)
                                                        .add(GroupLayout.TRAILING, panelCurrentPointLayout
                                                                .createSequentialGroup()
                                                                .add(jLabel4)
                                                                .addPreferredGap(LayoutStyle.RELATED))
                                                        .add(jLabel7))
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(panelCurrentPointLayout
                                                        .createParallelGroup(GroupLayout.LEADING, false)
                                                        .add(tfZ)
                                                        .add(tfNz, GroupLayout.DEFAULT_SIZE, 75, Short.MAX_VALUE))))
                                .add(4, 4, 4)
                                .add(panelCurrentPointLayout
                                        .createParallelGroup(GroupLayout.LEADING)
                                        .add(jLabel8, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
                                        .add(jLabel9, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.RELATED)
                                .add(panelCurrentPointLayout
                                        .createParallelGroup(GroupLayout.TRAILING, false)
                                        .add(tfRotation)
                                        .add(tfFade, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE))));
        // Vertically the selector comes first, then a flexible gap, then the x/y/z/Fade row and
        // the Nx/Ny/Nz/Rotation row. The sequence is aligned TRAILING, so the rows stay at the
        // bottom and spare height opens below the selector. BASELINE groups line up the text
        // across each row. Any widget added horizontally must also appear here, because
        // GroupLayout throws IllegalStateException for a component placed in only one axis.
        panelCurrentPointLayout
                .setVerticalGroup(panelCurrentPointLayout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(GroupLayout.TRAILING,
                                panelCurrentPointLayout
                                        .createSequentialGroup()
                                        .add(comboPoint, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .add(panelCurrentPointLayout
                                                .createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel2)
                                                .add(jLabel4)
                                                .add(jLabel8)
                                                .add(jLabel3)
                                                .add(tfX, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfY, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfFade, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))
                                        .addPreferredGap(LayoutStyle.RELATED)
                                        .add(panelCurrentPointLayout
                                                .createParallelGroup(GroupLayout.BASELINE)
                                                .add(jLabel7)
                                                .add(jLabel9)
                                                .add(jLabel5)
                                                .add(jLabel6)
                                                .add(tfNx, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfNz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfNy, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .add(tfRotation, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.PREFERRED_SIZE))));

        buttonAddPoint.setText("Add Point");

        buttonDelPoint.setText("Del Point");

        buttonChangeRotation.setText("Change Rotation");

        // The top row holds the total-time label, a spinner pinned at 46 pixels, a gap of at least
        // 14 pixels that grows, and the three buttons; panelCurrentPoint fills the width beneath
        // them.
        GroupLayout panelPropertiesLayout = new GroupLayout(panelProperties);
        panelProperties.setLayout(panelPropertiesLayout);
        panelPropertiesLayout
                .setHorizontalGroup(panelPropertiesLayout
                        .createParallelGroup(GroupLayout.LEADING)
                        .add(panelPropertiesLayout
                                .createSequentialGroup()
                                .addContainerGap()
                                .add(panelPropertiesLayout
                                        .createParallelGroup(GroupLayout.LEADING)
                                        .add(panelCurrentPoint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
                                                Short.MAX_VALUE)
                                        .add(panelPropertiesLayout
                                                .createSequentialGroup()
                                                .add(jLabel1)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(spinnerTotalTime, GroupLayout.PREFERRED_SIZE, 46,
                                                        GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.RELATED, 14, Short.MAX_VALUE)
                                                .add(buttonAddPoint)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(buttonDelPoint)
                                                .addPreferredGap(LayoutStyle.RELATED)
                                                .add(buttonChangeRotation)
                                                .addPreferredGap(LayoutStyle.RELATED)))
                                .addContainerGap()));
        // The top row's label, spinner and buttons share a baseline, and panelCurrentPoint may
        // grow to any height below them.
        panelPropertiesLayout.setVerticalGroup(panelPropertiesLayout.createParallelGroup(GroupLayout.LEADING).add(
                panelPropertiesLayout
                        .createSequentialGroup()
                        .add(panelPropertiesLayout
                                .createParallelGroup(GroupLayout.BASELINE)
                                .add(jLabel1)
                                .add(spinnerTotalTime, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE).add(buttonDelPoint).add(buttonChangeRotation)
                                .add(buttonAddPoint))
                        .addPreferredGap(LayoutStyle.RELATED)
                        .add(panelCurrentPoint, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        // The form stacks panelEdit over panelProperties.
        GroupLayout layout = new GroupLayout(this);
        setLayout(layout);
        // -1 equals GroupLayout.DEFAULT_SIZE, so each panel's own minimum and preferred widths
        // apply. With an unbounded maximum, both stretch to the form's width between container
        // gaps.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                GroupLayout.TRAILING,
                layout.createSequentialGroup()
                        .addContainerGap()
                        .add(layout.createParallelGroup(GroupLayout.TRAILING)
                                .add(GroupLayout.LEADING, panelProperties, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                .add(GroupLayout.LEADING, panelEdit, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                        .addContainerGap()));
        // Both panels are fixed at their preferred heights. The last container gap, with maximum
        // Short.MAX_VALUE, takes any extra height, so the panels stay at the top.
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING).add(
                layout.createSequentialGroup().addContainerGap().add(panelEdit, GroupLayout.PREFERRED_SIZE, -1,
                        GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED)
                        .add(panelProperties, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap(-1, Short.MAX_VALUE)));
    }
}
