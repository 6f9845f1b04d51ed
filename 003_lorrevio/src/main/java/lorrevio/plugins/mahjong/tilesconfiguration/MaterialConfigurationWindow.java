package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.MessageObserver;
import lorrevio.utils.string.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector4f;

/**
 * Edits the MATERIAL block of the tiles configuration shown in the preview: the AMBIENT, DIFFUSE,
 * SPECULAR and EMISSION colours and the SHININESS, the keys TilesControlerPlugin reads.
 */
public class MaterialConfigurationWindow extends javax.swing.JFrame implements MessageObserver {
    
    /**
     * The object whose current configuration is edited. It stays null until setParentClass is
     * called, and until then every edit is dropped.
     */
    Object                              mParentClass    = null;
    
    public MaterialConfigurationWindow() {
        initComponents();
        // Registered once per window, as LightConfigurationWindow does, with no matching detach.
        MessageDispatcher.getInstance().attachObserver( this, TilesConfigurationPluginMediator.TilesPreviewConfigurationChanged.class );
    }
    
    /**
     * Any TilesPreviewConfigurationChanged message reloads the widgets from the material of the
     * now current configuration.
     */
    public void onMessage( Message msg ) {

        loadMaterial();
        
    }
    
    /**
     * The parent decides where properties come from. Only a PreviewTilesConfigurationPluginPanel
     * parent yields a container; any other object makes the window inert.
     */
    public void setParentClass( Object parent ) {
        
        mParentClass = parent;
        
        // Reloads at once, so the widgets show the new parent's material without waiting for a
        // message.
        loadMaterial();
    }
    
    /**
     * Returns the property container of the parent's current configuration. It returns null when
     * the parent is unset, of another type, or has no current configuration.
     */
    public PropertyContainer getMainPropertyContainer() {
        
        // instanceof is false for null, so an unset parent also ends here with null.
        if( mParentClass instanceof PreviewTilesConfigurationPluginPanel ) {
            
            PreviewTilesConfigurationPluginPanel p = (PreviewTilesConfigurationPluginPanel)mParentClass;
            Configuration cfg = p.getCurrentConfiguration();
            
            if( cfg != null ) return cfg.getPropertyContainer();
        }
        
        return null;
    }
    
    private void initComponents() {

        Ambient = new javax.swing.JPanel();
        Diffuse = new javax.swing.JPanel();
        Specular = new javax.swing.JPanel();
        Emission = new javax.swing.JPanel();
        Shininess = new javax.swing.JPanel();
        // The panels above must exist first, since createColorPanel fills them and sets their
        // borders.
        AmbientRGBA = createColorPanel( Ambient, "Ambient" );
        DiffuseRGBA = createColorPanel( Diffuse, "Diffuse" );
        SpecularRGBA = createColorPanel( Specular, "Specular" );
        EmissionRGBA = createColorPanel( Emission, "Emission" );
        ShininessValue = new javax.swing.JTextField( 8 );

        setTitle("Configure material");
        // Kept above other windows so it stays visible while the preview is being adjusted.
        setAlwaysOnTop(true);
        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));

        // The 0 - 128 range is only shown in the title. The typed value is stored without being
        // clamped.
        Shininess.setBorder(javax.swing.BorderFactory.createTitledBorder("Shininess [ 0 - 128 ]"));
        ShininessValue.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyReleased(java.awt.event.KeyEvent evt) {
                // Each key release stores the text as it then stands, so typing 64 stores 6 and
                // then 64.
                updatePCShininess();
            }
        });
        Shininess.add( ShininessValue );

        // No row count and one column, so the five panels stack top to bottom, one per row.
        getContentPane().setLayout( new java.awt.GridLayout( 0, 1 ) );
        getContentPane().add( Ambient );
        getContentPane().add( Diffuse );
        getContentPane().add( Specular );
        getContentPane().add( Emission );
        getContentPane().add( Shininess );

        pack();
    }

    /**
     * Puts four sliders 0..255, red, green, blue and alpha, in the panel. Any change writes the
     * whole colour back under the panel's title, the key TilesControlerPlugin reads.
     */
    private javax.swing.JSlider[] createColorPanel( javax.swing.JPanel panel, final String title ) {

        final javax.swing.JSlider[] sliders = new javax.swing.JSlider[4];

        panel.setBorder(javax.swing.BorderFactory.createTitledBorder(title));
        // The rows hold red, green, blue and alpha, the same 0..3 order setSliders and
        // updatePCColor use.
        panel.setLayout( new java.awt.GridLayout( 4, 1 ) );

        for( int i = 0; i < 4; i++ ) {
            sliders[i] = new javax.swing.JSlider();
            // The minimum stays at JSlider's default of 0. The value stays at the default 50 until
            // a material is loaded.
            sliders[i].setMaximum(255);
            sliders[i].addChangeListener(new javax.swing.event.ChangeListener() {
                public void stateChanged(javax.swing.event.ChangeEvent evt) {
                    // "Ambient" becomes "AMBIENT", the key loadMaterial reads back.
                    updatePCColor( title.toUpperCase(), sliders );
                }
            });
            panel.add( sliders[i] );
        }

        return sliders;
    }

    /**
     * Returns the MATERIAL container of the current configuration, or null. When there are
     * several, the last one is returned, since it is the one TilesControlerPlugin keeps.
     */
    private PropertyContainer getMaterialPropertyContainer() {
         
        // Each call to getMainPropertyContainer looks up the parent's current configuration again.
        if( getMainPropertyContainer() == null ) return null;
        
        ArrayList<PropertyContainer> lpcs = getMainPropertyContainer().getPropertyContainers("MATERIAL");
        
        if( lpcs != null ) return lpcs.get( lpcs.size() - 1 );
        
        return null;
        
    }
    
    /**
     * Copies the stored material into the widgets. As in LightConfigurationWindow, each slider
     * set writes its colour back from the sliders as they stand.
     */
    private void loadMaterial() {
        
        PropertyContainer pc = getMaterialPropertyContainer();
        
        // Without a material container the widgets keep their previous values.
        if( pc == null ) return;
        
        Vector4f     materialAmbient   = StringUtils.vector4fFromString( pc.getString( "AMBIENT" ) );
        Vector4f     materialDiffuse   = StringUtils.vector4fFromString( pc.getString( "DIFFUSE" ) );
        Vector4f     materialSpecular  = StringUtils.vector4fFromString( pc.getString( "SPECULAR" ) );
        Vector4f     materialEmission  = StringUtils.vector4fFromString( pc.getString( "EMISSION" ) );
        Float        materialShininess = StringUtils.floatFromString( pc.getString( "SHININESS" ) );

        setSliders( AmbientRGBA, materialAmbient );
        setSliders( DiffuseRGBA, materialDiffuse );
        setSliders( SpecularRGBA, materialSpecular );
        setSliders( EmissionRGBA, materialEmission );
        
        // Float.toString shows a shininess of 32 as "32.0".
        ShininessValue.setText( Float.toString( materialShininess ) );
    }

    private void setSliders( javax.swing.JSlider[] sliders, Vector4f color ) {
        // Rounded, not truncated, so reloading a colour written from the sliders gives the same
        // slider values.
        sliders[0].setValue( Math.round( color.x * 255.f ) );
        sliders[1].setValue( Math.round( color.y * 255.f ) );
        sliders[2].setValue( Math.round( color.z * 255.f ) );
        sliders[3].setValue( Math.round( color.w * 255.f ) );
    }

    /**
     * Rebuilds the whole colour key from its four sliders, scaled from 0..255 to 0..1.
     */
    private void updatePCColor( String key, javax.swing.JSlider[] sliders ) {

        // For example, a slider at 128 gives 128 / 255 = 0.502.
        float r = ((float)sliders[0].getValue()) / 255.0f;
        float g = ((float)sliders[1].getValue()) / 255.0f;
        float b = ((float)sliders[2].getValue()) / 255.0f;
        float a = ((float)sliders[3].getValue()) / 255.0f;

        PropertyContainer pc = getMaterialPropertyContainer();

        if( pc != null ) {

            pc.addSimpleProperty(key, StringUtils.stringFromVector4f(new Vector4f(r,g,b,a)), true);
        }       
    }
    
    /**
     * Invalid text is stored as 0, as StringUtils.floatFromString reads it.
     */
    private void updatePCShininess() {
    
        float s = StringUtils.floatFromString( ShininessValue.getText() );

        PropertyContainer pc = getMaterialPropertyContainer();

        if( pc != null ) {

            pc.addSimpleProperty("SHININESS", Float.toString( s ), true );
        }
        
    }
    
    private javax.swing.JPanel Ambient;
    private javax.swing.JSlider[] AmbientRGBA;
    private javax.swing.JPanel Diffuse;
    private javax.swing.JSlider[] DiffuseRGBA;
    private javax.swing.JPanel Specular;
    private javax.swing.JSlider[] SpecularRGBA;
    private javax.swing.JPanel Emission;
    private javax.swing.JSlider[] EmissionRGBA;
    private javax.swing.JPanel Shininess;
    private javax.swing.JTextField ShininessValue;
}
