/*
 * Binds the widgets of a tiles configuration editor to the working configuration's property
 * container, and drives a preview panel. reloadConfiguration copies the tile properties into
 * labels, text fields and the shader combo box, then announces the reload with a
 * TilesPreviewConfigurationChanged message. Edits flow back the other way: button clicks pick
 * files, while text edits and combo selections write properties with addSimpleProperty. The
 * mIsLoading flag is the state the two directions share. All widgets must be wired through the
 * setters before reloadConfiguration or the handlers run, because the labels, text fields and
 * combo box are dereferenced without null checks.
 */
package lorrevio.plugins.mahjong.tilesconfiguration;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetComboBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.FileChooser;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.string.StringUtils;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;

import javax.imageio.ImageIO;
import javax.swing.event.ChangeEvent;
import javax.vecmath.Vector4f;

public class TilesConfigurationPluginMediator extends ConfigurationMediator
{
	/**
	 * Holds true only while reloadConfiguration fills the widgets. onTextChanged returns early
	 * while it is set, so if filling a field fires a text event, the value being loaded is not
	 * written back as an edit. Unlike the other fields, it has package access.
	 */
	boolean mIsLoading = false;

	/**
	 * Each chooser button is paired with a label that shows only the file name of the chosen file.
	 * The full path stays in the property container. Buttons are only compared by identity in
	 * onButtonClicked to route a click.
	 */
	private WidgetButton mButtonChooseMesh  = null;	
	private WidgetLabel mLabelChooseMesh = null;	

	private WidgetButton mButtonChooseSubMesh  = null;	
	private WidgetLabel mLabelChooseSubMesh = null;	
	
	private WidgetButton mButtonChooseBackgroundTexture  = null;
	private WidgetLabel mLabelBackgroundTextureName  = null;

	private WidgetButton mButtonChooseForegroundTexture  = null;
	private WidgetLabel mLabelForegroundTextureName  = null;

	/**
	 * A click on this button stores an empty path under FOREGROUNDBUMPTEXTURE instead of opening a
	 * file chooser. This clears the bump texture.
	 */
	private WidgetButton mNoBump = null;
	private WidgetButton mButtonChooseForegroundBumpTexture  = null;
	private WidgetLabel mLabelForegroundBumpTextureName  = null;

    public void setButtonNoBump(WidgetButton v)
    {
    	this.mNoBump = v;
    }

    
	/**
	 * Works like mNoBump, but for FOREGROUNDENVTEXTURE.
	 */
	private WidgetButton mNoEnv = null;
	private WidgetButton mButtonChooseForegroundEnvTexture  = null;
	private WidgetLabel mLabelForegroundEnvTextureName  = null;

    public void setButtonNoEnv(WidgetButton v)
    {
    	this.mNoEnv = v;
    }
    

	////////////////////////////////////////////////////////////
	// BILLBOARD FLASH
	private WidgetTextField mTfBillUVsU = null ;
	private WidgetTextField mTfBillUVsV = null ;
	private WidgetTextField mTfBillUVsDU = null ;
	private WidgetTextField mTfBillUVsDV = null ;
	
	/**
	 * These four fields hold the x, y, z and w components of the BILLBOARD_TEXTURE_UV vector. An
	 * edit to any one of them rebuilds the whole vector from all four.
	 */
	public void setBillboardU( WidgetTextField p_value ) { mTfBillUVsU = p_value; };
	public void setBillboardV( WidgetTextField p_value ) { mTfBillUVsV = p_value; };
	public void setBillboardDU( WidgetTextField p_value ) { mTfBillUVsDU = p_value; };
	public void setBillboardDV( WidgetTextField p_value ) { mTfBillUVsDV = p_value; };

	
	/////////////////////////////////////////////////////
	// SELECTION BILLBOARD FLASH

	private WidgetTextField   mTfBillSelFade = null ;
	private WidgetTextField   mTfBillSelRot = null ;
	private WidgetTextField   mTfBillSelSize1 = null ;
	private WidgetTextField   mTfBillSelSize2 = null ;

	/**
	 * The selection flash fields map one to one to the scalar properties BILLBOARD_SEL_FADE,
	 * BILLBOARD_SEL_ROT, BILLBOARD_SEL_SIZE1 and BILLBOARD_SEL_SIZE2. Their text is stored as
	 * typed, without parsing.
	 */
	public void setBillboardSelFade( WidgetTextField p_value ) { mTfBillSelFade = p_value; };
	public void setBillboardSelRot( WidgetTextField p_value ) { mTfBillSelRot = p_value; };
	public void setBillboardSelSize1( WidgetTextField p_value ) { mTfBillSelSize1 = p_value; };
	public void setBillboardSelSize2( WidgetTextField p_value ) { mTfBillSelSize2 = p_value; };
	
	/////////////////////////////////////////////////////
	// ASSOCIATION BILLBOARD FLASH

	private WidgetTextField   mTfBillAssFade = null;
	private WidgetTextField   mTfBillAssRot = null;
	private WidgetTextField   mTfBillAssSize1 = null;
	private WidgetTextField   mTfBillAssSize2 = null;
	
	/////////////////////////////////////////////////////
	// COUNT EFFECTS
	private WidgetTextField mTfCntUVsU = null ;
	private WidgetTextField mTfCntUVsV = null ;
	private WidgetTextField mTfCntUVsDU = null ;
	private WidgetTextField mTfCntUVsDV = null ;

	/**
	 * The association flash fields map one to one to BILLBOARD_ASS_FADE, BILLBOARD_ASS_ROT,
	 * BILLBOARD_ASS_SIZE1 and BILLBOARD_ASS_SIZE2, stored as raw text like the selection fields.
	 */
	public void setBillboardAssFade( WidgetTextField p_value ) { mTfBillAssFade = p_value; };
	public void setBillboardAssRot( WidgetTextField p_value ) { mTfBillAssRot = p_value; };
	public void setBillboardAssSize1( WidgetTextField p_value ) { mTfBillAssSize1 = p_value; };
	public void setBillboardAssSize2( WidgetTextField p_value ) { mTfBillAssSize2 = p_value; };

	
	/**
	 * The count effect UV fields are the four components of the BILLBOARD_COUNT_UV vector, in U,
	 * V, DU, DV order.
	 */
	public void setCountU( WidgetTextField p_value ) { mTfCntUVsU = p_value; };
	public void setCountV( WidgetTextField p_value ) { mTfCntUVsV = p_value; };
	public void setCountDU( WidgetTextField p_value ) { mTfCntUVsDU = p_value; };
	public void setCountDV( WidgetTextField p_value ) { mTfCntUVsDV = p_value; };

	/**
	 * The count position fields are the four components of the BILLBOARD_COUNT_POS vector: X and Y
	 * fill x and y, while DX and DY fill z and w.
	 */
	private WidgetTextField mTfCntPosX = null ;
	private WidgetTextField mTfCntPosY = null ;
	private WidgetTextField mTfCntPosDX = null ;
	private WidgetTextField mTfCntPosDY = null ;

	public void setCountX( WidgetTextField p_value ) { mTfCntPosX = p_value; };
	public void setCountY( WidgetTextField p_value ) { mTfCntPosY = p_value; };
	public void setCountDX( WidgetTextField p_value ) { mTfCntPosDX = p_value; };
	public void setCountDY( WidgetTextField p_value ) { mTfCntPosDY = p_value; };
	
	/////////////////////////////////////////////////////
	// SHADOW
	
	private WidgetTextField mTfShadowU = null ;
	private WidgetTextField mTfShadowV = null ;
	private WidgetTextField mTfShadowDU = null ;
	private WidgetTextField mTfShadowDV = null ;
	private WidgetTextField mTfShadowINC = null ;

	/**
	 * U, V, DU and DV form the SHADOW_UV vector. INC is separate: it is the scalar SHADOW_INC,
	 * stored as raw text.
	 */
	public void setShadowU( WidgetTextField p_value ) { mTfShadowU = p_value; };
	public void setShadowV( WidgetTextField p_value ) { mTfShadowV = p_value; };
	public void setShadowDU( WidgetTextField p_value ) { mTfShadowDU = p_value; };
	public void setShadowDV( WidgetTextField p_value ) { mTfShadowDV = p_value; };
	public void setShadowINC( WidgetTextField p_value ) { mTfShadowINC = p_value; };
	

	/**
	 * onSelectionChanged casts the selected item to String, so the items put in this combo box
	 * must be strings.
	 */
	private WidgetComboBox mComboBoxShaders = null;
	
	
	/**
	 * Optional. When it is set, reloadConfiguration registers the working configuration on it
	 * under "TilesConfigurationSelected".
	 */
	private Model mPreviewModel = null;
	/**
	 * Optional. Every use checks it for null first, so without a panel the hide and tab handlers
	 * do nothing to rendering.
	 */
	private PreviewTilesConfigurationPluginPanel mPreviewTilesConfigurationPluginPanel = null;
	

	public TilesConfigurationPluginMediator(Localization localization)
	{
		super(localization);
	}

	/**
	 * A non-static inner class, so each instance also holds a reference to its mediator. It
	 * carries the configuration that was just reloaded and is posted through MessageDispatcher at
	 * the end of reloadConfiguration.
	 */
	public class TilesPreviewConfigurationChanged extends Message{
		public Configuration mConfiguration;
		public TilesPreviewConfigurationChanged(Configuration configuration){
			mConfiguration = configuration;
		}
		
		public String toString(){
			return "TilesConfigurationChanged, configuration=" + mConfiguration;
		}
	};
	
	/**
	 * Runs only when the container name, lowercased, equals "tilesconfiguration". For example,
	 * "TilesConfiguration" matches. Any other container leaves the widgets untouched and posts no
	 * message.
	 */
	@Override
	public void reloadConfiguration() 
	{
		if ( getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals( "tilesconfiguration" ) )
		{
			// The flag is raised before the first setText, so every field filled below is covered
			// by the guard in onTextChanged.
			mIsLoading = true;
			
			{
				PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
	
				String mesh = pc.getString( "MESH" );			
				// The label receives only the file name extracted from the stored path. The path
				// itself is not changed.
				mLabelChooseMesh.setText( StringUtils.extractFileNameFromPath( mesh ) );
	
				String submesh = pc.getString( "SUBMESH" );			
				mLabelChooseSubMesh.setText( StringUtils.extractFileNameFromPath( submesh ) );
					
				String background = pc.getString( "BACKGROUNDTEXTURE" );			
				mLabelBackgroundTextureName.setText( StringUtils.extractFileNameFromPath( background ) );
					
				String foreground = pc.getString( "FOREGROUNDTEXTURE" );
				mLabelForegroundTextureName.setText( StringUtils.extractFileNameFromPath( foreground ) );	
	
				String foregroundbump = pc.getString( "FOREGROUNDBUMPTEXTURE" );
				// The bump texture may be absent, and an absent one shows an empty label. A
				// texture cleared by mNoBump is stored as an empty path instead.
				if ( foregroundbump != null )
				{
					mLabelForegroundBumpTextureName.setText( StringUtils.extractFileNameFromPath( foregroundbump ) );
				}
				else
				{
					mLabelForegroundBumpTextureName.setText( "" );
				}
	
				String foregroundenv = pc.getString( "FOREGROUNDENVTEXTURE" );
				if ( foregroundenv != null )
				{
					mLabelForegroundEnvTextureName.setText( StringUtils.extractFileNameFromPath( foregroundenv ) );
				}
				else
				{
					mLabelForegroundEnvTextureName.setText( "" );
				}
				
		
				//////////////////////////////////////////
				// FILL BILLBOARD UVS
				String uvs = pc.getString( "BILLBOARD_TEXTURE_UV" );
				// The stored vector string is parsed into a Vector4f. Its x and y fill U and V,
				// and its z and w fill DU and DV. When the property is missing, all four fields
				// show "0", and no property is created until one of the fields is edited.
				if (uvs!=null)
				{					
					final Vector4f l_uvs = StringUtils.vector4fFromString(uvs);
					mTfBillUVsU.setText( "" + l_uvs.x );
					mTfBillUVsV.setText( "" + l_uvs.y );
					mTfBillUVsDU.setText( "" + l_uvs.z );
					mTfBillUVsDV.setText( "" + l_uvs.w );
				}
				else
				{
					mTfBillUVsU.setText( "0" );
					mTfBillUVsV.setText( "0" );
					mTfBillUVsDU.setText( "0" );
					mTfBillUVsDV.setText( "0" );				
				}
		
				//////////////////////////////////////////
				// FILL SELECTION FLASH
				
				String l_selFade = pc.getString( "BILLBOARD_SEL_FADE" );
				// Scalar flash values are shown exactly as stored, with "0" when the key is
				// absent.
				mTfBillSelFade.setText( l_selFade!=null ? l_selFade : "0" );
				
				String l_selRot = pc.getString( "BILLBOARD_SEL_ROT" );
				mTfBillSelRot.setText( l_selRot!=null ? l_selRot : "0" );

				String l_selSize1 = pc.getString( "BILLBOARD_SEL_SIZE1" );
				mTfBillSelSize1.setText( l_selSize1!=null ? l_selSize1 : "0" );

				String l_selSize2 = pc.getString( "BILLBOARD_SEL_SIZE2" );
				mTfBillSelSize2.setText( l_selSize2!=null ? l_selSize2 : "0" );
				
								
				//////////////////////////////////////////
				// FILL ASSOCIATION FLASH
				
				String l_assFade = pc.getString( "BILLBOARD_ASS_FADE" );
				mTfBillAssFade.setText( l_assFade!=null ? l_assFade : "0" );
				
				String l_assRot = pc.getString( "BILLBOARD_ASS_ROT" );
				mTfBillAssRot.setText( l_assRot!=null ? l_assRot : "0" );

				String l_assSize1 = pc.getString( "BILLBOARD_ASS_SIZE1" );
				mTfBillAssSize1.setText( l_assSize1!=null ? l_assSize1 : "0" );

				String l_assSize2 = pc.getString( "BILLBOARD_ASS_SIZE2" );
				mTfBillAssSize2.setText( l_assSize2!=null ? l_assSize2 : "0" );

				
				//////////////////////////////////////////
				// COUNT EFFECTS UVs
				
				String cntuvs = pc.getString( "BILLBOARD_COUNT_UV" );
				if (cntuvs!=null)
				{
					// The raw vector string is echoed to standard output before it is parsed. The
					// same happens for the count position below.
					System.out.println( cntuvs );
					final Vector4f l_cntuvs = StringUtils.vector4fFromString(cntuvs);
					mTfCntUVsU.setText( "" + l_cntuvs.x );
					mTfCntUVsV.setText( "" + l_cntuvs.y );
					mTfCntUVsDU.setText( "" + l_cntuvs.z );
					mTfCntUVsDV.setText( "" + l_cntuvs.w );
				}
				else
				{
					mTfCntUVsU.setText( "0" );
					mTfCntUVsV.setText( "0" );
					mTfCntUVsDU.setText( "0" );
					mTfCntUVsDV.setText( "0" );				
				}
		
				//////////////////////////////////////////
				// COUNT EFFECTS XYs
				
				String cntpos = pc.getString( "BILLBOARD_COUNT_POS" );
				if (cntpos!=null)
				{
					System.out.println( cntpos );
					final Vector4f l_cntpos = StringUtils.vector4fFromString(cntpos);
					mTfCntPosX.setText( "" + l_cntpos.x );
					mTfCntPosY.setText( "" + l_cntpos.y );
					mTfCntPosDX.setText( "" + l_cntpos.z );
					mTfCntPosDY.setText( "" + l_cntpos.w );
				}
				else
				{
					mTfCntPosX.setText( "0" );
					mTfCntPosY.setText( "0" );
					mTfCntPosDX.setText( "0" );
					mTfCntPosDY.setText( "0" );				
				}
		
				//////////////////////////////////////////
				// FILL SHADOW UVs
				String shadow_uvs = pc.getString( "SHADOW_UV" );		
				// The shadow vector follows the same parse-or-zero pattern as the billboard UVs.
				if (shadow_uvs!=null)
				{
					final Vector4f l_uvs = StringUtils.vector4fFromString(shadow_uvs);
					mTfShadowU.setText( "" + l_uvs.x );
					mTfShadowV.setText( "" + l_uvs.y );
					mTfShadowDU.setText( "" + l_uvs.z );
					mTfShadowDV.setText( "" + l_uvs.w );
				}
				else
				{
					mTfShadowU.setText( "0" );
					mTfShadowV.setText( "0" );
					mTfShadowDU.setText( "0" );
					mTfShadowDV.setText( "0" );				
				}
				
				String shadow_inc = pc.getString( "SHADOW_INC" );
				mTfShadowINC.setText( shadow_inc!=null ? shadow_inc : "0" );
				
				
				String shader = pc.getString( "SHADER" );			
				// Selects the stored shader name in the combo box. The selection is matched
				// against the combo's items.
				mComboBoxShaders.setSelectedItem( shader );
				
				
			}
			
			// Re-registers the working configuration on the preview model on every reload, with
			// the same third argument used throughout this class.
			if ( mPreviewModel != null ) {
				mPreviewModel.addSimpleProperty( "TilesConfigurationSelected", getWorkingConfiguration(), true );
			}
		
			// The guard is lowered before posting, so text edits from this point on write back to
			// the container again.
			mIsLoading = false;
			MessageDispatcher.getInstance().postMessage( new TilesPreviewConfigurationChanged( getWorkingConfiguration() ) );
		}
	}
	
	/**
	 * Dispatches on the identity of the clicked button. Mesh, sub-mesh and background choices
	 * store the absolute path of any selected file without further checks. The foreground, bump
	 * and env textures, and their two clear buttons, share one branch that validates the image.
	 */
	@Override
	public void onButtonClicked(WidgetAbstractButton button)
	{
		if (button == mButtonChooseMesh)
		{						
			// Ask for a mesh file
			FileChooser fc = new FileChooser( FileSystem.getDataBaseDirectory(), FileChooser.MESHS );
			// The dialog has no parent component. When getSelectedFile yields null, the label and
			// the property keep their old values.
			fc.showOpenDialog( null );
			final File selFile = fc.getSelectedFile();
			if (selFile != null)
			{
				final String filePath = selFile.getAbsolutePath();
				mLabelChooseMesh.setText( StringUtils.extractFileNameFromPath( filePath ) );
				getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "MESH", filePath, true );
			}
		}
		else if (button == mButtonChooseSubMesh)
		{						
			// Ask for a sub-mesh file
			FileChooser fc = new FileChooser( FileSystem.getDataBaseDirectory(), FileChooser.MESHS );
			fc.showOpenDialog( null );
			final File selFile = fc.getSelectedFile();
			if (selFile != null)
			{
				final String filePath = selFile.getAbsolutePath();
				mLabelChooseSubMesh.setText( StringUtils.extractFileNameFromPath( filePath ) );
				getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "SUBMESH", filePath, true );
			}
		}		
		else if (button == mButtonChooseBackgroundTexture)
		{						
			// Ask for a GFX file to load the background
			FileChooser fc = new FileChooser( FileSystem.getDataBaseDirectory(), FileChooser.IMAGES );
			fc.showOpenDialog( null );
			final File selFile = fc.getSelectedFile();
			if (selFile != null)
			{
				final String filePath = selFile.getAbsolutePath();
				mLabelBackgroundTextureName.setText( StringUtils.extractFileNameFromPath( filePath ) );
				getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BACKGROUNDTEXTURE", filePath, true );
			}
		}
		else if((button == mButtonChooseForegroundTexture) || (button == mButtonChooseForegroundBumpTexture) ||
				(button == mButtonChooseForegroundEnvTexture) || (button == mNoEnv) || (button == mNoBump))
		{
			// Here null means no file was chosen, and nothing happens. The empty string means a
			// clear request from mNoEnv or mNoBump.
			String filePath = null;
		
			if ( (button == mNoEnv) || (button == mNoBump) )
			{
				filePath = "";
			}
			else
			{
				// Ask for a GFX file for the foreground textures
				FileChooser fc = new FileChooser( FileSystem.getDataBaseDirectory(), FileChooser.IMAGES );
				fc.showOpenDialog( null );
				final File selFile = fc.getSelectedFile();
				filePath = selFile == null ? null : selFile.getAbsolutePath();
			}
			
			if (filePath != null)
			{
				BufferedImage img = null;
				try {
					boolean isPowerOfTwoW = false;
					boolean isPowerOfTwoH = false;
					
					// An empty path skips reading the image. ImageIO.read returns null when no
					// registered reader can decode the file, which leaves img null and the image
					// rejected.
					if ( filePath.length() > 0 ) {
						img = ImageIO.read( new File(filePath) );
	
						if ( img != null ) {
							int nw = img.getWidth();
							int nh = img.getHeight();
		
							// A power of two has exactly one bit set, and n & -n isolates the
							// lowest set bit, so the two are equal only when that bit is the only
							// one. For example, 256 & -256 is 256, which passes, while 300 & -300
							// is 4, which fails.
							isPowerOfTwoW = ((nw & (-nw)) == nw);
							isPowerOfTwoH = ((nh & (-nh)) == nh);
						}
					}
					
					// A choice is accepted when the image decoded and both sides are powers of
					// two, or when the path is empty for a clear. A 512 by 256 image is stored,
					// while a 512 by 300 image falls through to the error dialog.
					if ( ( ( img != null) && isPowerOfTwoW && isPowerOfTwoH ) || filePath.length() == 0  )
					{
						// convert to a relative path
						filePath = FileSystem.convertToRelativeDataPath( filePath );
						
						// Before routing, the path is converted to one relative to the data
						// directory, whereas mesh and background keep absolute paths. The branch
						// then updates the label and property that belong to the clicked button.
						if (button == mButtonChooseForegroundTexture)
						{
							mLabelForegroundTextureName.setText( StringUtils.extractFileNameFromPath( filePath ) );
							getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "FOREGROUNDTEXTURE", filePath, true );
						}
						else if ( (button == mButtonChooseForegroundBumpTexture) || (button == mNoBump) )
						{
							mLabelForegroundBumpTextureName.setText( StringUtils.extractFileNameFromPath( filePath ) );
							getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "FOREGROUNDBUMPTEXTURE", filePath, true );
						}
						else if ( (button == mButtonChooseForegroundEnvTexture) || (button == mNoEnv) )
						{
							mLabelForegroundEnvTextureName.setText( StringUtils.extractFileNameFromPath( filePath ) );
							getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "FOREGROUNDENVTEXTURE", filePath, true );
						}
						else
						{
							// Cannot be reached, because the outer condition admits only the
							// buttons handled above.
							assert( false );
						}
					}
					else
					{
						// Shown for files that fail to decode or have a side that is not a power
						// of two. The label and the property keep their previous values.
						CustomDialog.showErrorMessage(getLocalization(), "maintab.tiles.subtab.edit.symbols.button.open.error", false);							
					}
					
				} catch (IOException e) {
					// A read failure is only printed to standard output, and nothing is stored.
					System.out.println("Can't open gfx file: " + filePath);
				}

			}
		}
	}

	
	
	/**
	 * The superclass handler is called first, even while loading. Only the write-back below is
	 * skipped when mIsLoading is set.
	 */
	@Override	
	public void onTextChanged( WidgetTextComponent widget )
	{		
		super.onTextChanged( widget );
		
		if ( mIsLoading )
			return;
				
		// Editing one component rebuilds the vector from all four fields in U, V, DU, DV order,
		// joined by single spaces. This keeps the other three components intact and matches the
		// form that reloadConfiguration parses back with vector4fFromString.
		if ( widget==mTfBillUVsU || widget==mTfBillUVsV || widget==mTfBillUVsDU || widget==mTfBillUVsDV )
		{
			String l_value = "" + StringUtils.floatFromString( mTfBillUVsU.getText() ) +
		         		" " + StringUtils.floatFromString( mTfBillUVsV.getText() ) +
		         		" " + StringUtils.floatFromString( mTfBillUVsDU.getText() ) +
		         		" " + StringUtils.floatFromString( mTfBillUVsDV.getText() );
			
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_TEXTURE_UV", l_value, true );			
		}
		else if ( widget==mTfCntUVsU || widget==mTfCntUVsV || widget==mTfCntUVsDU || widget==mTfCntUVsDV )
		{
			String l_value = "" + StringUtils.floatFromString( mTfCntUVsU.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntUVsV.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntUVsDU.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntUVsDV.getText() );

			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_COUNT_UV", l_value, true );
		}
		else if ( widget==mTfCntPosX || widget==mTfCntPosY || widget==mTfCntPosDX || widget==mTfCntPosDY )
		{
			String l_value = "" + StringUtils.floatFromString( mTfCntPosX.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntPosY.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntPosDX.getText() ) +
         		" " + StringUtils.floatFromString( mTfCntPosDY.getText() );

			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_COUNT_POS", l_value, true );
		}
		else if ( widget==mTfShadowU || widget==mTfShadowV || widget==mTfShadowDU || widget==mTfShadowDV )
		{
			String l_value = "" + StringUtils.floatFromString( mTfShadowU.getText() ) +
         		" " + StringUtils.floatFromString( mTfShadowV.getText() ) +
         		" " + StringUtils.floatFromString( mTfShadowDU.getText() ) +
         		" " + StringUtils.floatFromString( mTfShadowDV.getText() );

			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "SHADOW_UV", l_value, true );		
		}
		else if ( widget==mTfShadowINC )
		{
			// Scalar fields are stored as typed, without parsing, so whatever text is in the field
			// becomes the property value.
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "SHADOW_INC", mTfShadowINC.getText(), true );
		}
		else if ( widget==mTfBillSelFade )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_SEL_FADE", mTfBillSelFade.getText(), true );
		}
		else if ( widget==mTfBillSelRot )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_SEL_ROT", mTfBillSelRot.getText(), true );
		}
		else if ( widget==mTfBillSelSize1 )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_SEL_SIZE1", mTfBillSelSize1.getText(), true );
		}
		else if ( widget==mTfBillSelSize2 )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_SEL_SIZE2", mTfBillSelSize2.getText(), true );
		}
		else if ( widget==mTfBillAssFade )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_ASS_FADE", mTfBillAssFade.getText(), true );
		}
		else if ( widget==mTfBillAssRot )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_ASS_ROT", mTfBillAssRot.getText(), true );
		}
		else if ( widget==mTfBillAssSize1 )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_ASS_SIZE1", mTfBillAssSize1.getText(), true );
		}
		else if ( widget==mTfBillAssSize2 )
		{
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "BILLBOARD_ASS_SIZE2", mTfBillAssSize2.getText(), true );
		}
		
		
	}

	/**
	 * The SHADER property is written before the superclass handler runs, so that handler already
	 * sees the new shader in the container.
	 */
	@Override
	public void onSelectionChanged( Widget widget, Object object ) 
	{
		if ( widget == mComboBoxShaders )
		{
			String shader = (String)mComboBoxShaders.getSelectedItem();		
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty( "SHADER", shader, true );
		}

		super.onSelectionChanged(widget, object);
	}
	
	/**
	 * Stops the preview when the window hides, passing true. Tab changes pass false instead.
	 */
	@Override
	public void onHideWindow() 
	{
		if (getPreviewTilesConfigurationPluginPanel()!=null)
		{
			getPreviewTilesConfigurationPluginPanel().stopRendering( true );
		}
	}

	@Override
	public void onSubTabChange(WidgetTabbedPane tabbedPane, ChangeEvent e)
	{
		// if the preview tab is selected
		final int tabIndex = 3;
		
		// The preview is taken to be the tab at index 3, which is the fourth tab of this pane.
		// Selecting it starts rendering, and selecting any other tab stops it, so the preview
		// renders only while its tab is selected.
		if ( tabbedPane.getSelectedIndex() == tabIndex)
		{
			if (getPreviewTilesConfigurationPluginPanel()!=null)
			{
				getPreviewTilesConfigurationPluginPanel().startRendering();
			}
		}
		else 
		{
			if (getPreviewTilesConfigurationPluginPanel()!=null)
			{
				getPreviewTilesConfigurationPluginPanel().stopRendering( false );
			}
		}
		
		// Rendering is started or stopped before the superclass handles the tab change.
		super.onSubTabChange( tabbedPane, e );
	}

    public Model getPreviewModel() 
    {
		return mPreviewModel;
	}

	/**
	 * Must be set before reloadConfiguration for the configuration to be registered on it. A model
	 * set later is used only from the next reload onward.
	 */
	public void setPreviewModel(Model mPreviewModel) 
	{
		this.mPreviewModel = mPreviewModel;
	}

	public PreviewTilesConfigurationPluginPanel getPreviewTilesConfigurationPluginPanel() {
		return mPreviewTilesConfigurationPluginPanel;
	}

	/**
	 * May stay null. The hide and tab handlers then skip starting and stopping the rendering.
	 */
	public void setPreviewTilesConfigurationPluginPanel(PreviewTilesConfigurationPluginPanel mPreviewTilesConfigurationPluginPanel) {
		this.mPreviewTilesConfigurationPluginPanel = mPreviewTilesConfigurationPluginPanel;
	}
	
	
	public WidgetButton getButtonChooseMesh() {
		return mButtonChooseMesh;
	}

	public void setButtonChooseMesh(WidgetButton mButtonChooseMesh) {
		this.mButtonChooseMesh = mButtonChooseMesh;
	}

	public WidgetLabel getLabelChooseMesh() {
		return mLabelChooseMesh;
	}

	public void setLabelChooseMesh(WidgetLabel mLabelChooseMesh) {
		this.mLabelChooseMesh = mLabelChooseMesh;
	}
	
	public WidgetButton getButtonChooseSubMesh() {
		return mButtonChooseSubMesh;
	}

	public void setButtonChooseSubMesh(WidgetButton button) {
		mButtonChooseSubMesh = button;
	}

	public WidgetLabel getLabelChooseSubMesh() {
		return mLabelChooseSubMesh;
	}

	public void setLabelChooseSubMesh(WidgetLabel label) {
		mLabelChooseSubMesh = label;
	}
	
	public WidgetButton getButtonChooseBackgroundTexture() {
		return mButtonChooseBackgroundTexture;
	}

	public void setButtonChooseBackgroundTexture(
			WidgetButton mButtonChooseBackgroundTexture) {
		this.mButtonChooseBackgroundTexture = mButtonChooseBackgroundTexture;
	}

	public WidgetLabel getLabelBackgroundTextureName() {
		return mLabelBackgroundTextureName;
	}

	public void setLabelBackgroundTextureName(
			WidgetLabel mLabelBackgroundTextureName) {
		this.mLabelBackgroundTextureName = mLabelBackgroundTextureName;
	}


	
	public WidgetButton getButtonChooseForegroundTexture() {
		return mButtonChooseForegroundTexture;
	}

	public void setButtonChooseForegroundTexture(
			WidgetButton mButtonChooseForegroundTexture) {
		this.mButtonChooseForegroundTexture = mButtonChooseForegroundTexture;
	}

	public WidgetLabel getLabelForegroundTextureName() {
		return mLabelForegroundTextureName;
	}

	public void setLabelForegroundTextureName(
			WidgetLabel mLabelForegroundTextureName) {
		this.mLabelForegroundTextureName = mLabelForegroundTextureName;
	}
	
	/**
	 * mNoBump and mNoEnv have their setters near their field declarations instead of beside these
	 * getters.
	 */
	public WidgetButton getButtonNoBump() {
		return mNoBump;
	}

    public WidgetButton getButtonNoEnv() {
	    return mNoEnv;
    }
	
	public WidgetButton getButtonChooseForegroundBumpTexture() {
		return mButtonChooseForegroundBumpTexture;
	}

	public void setButtonChooseForegroundBumpTexture(WidgetButton button) {
		mButtonChooseForegroundBumpTexture = button;
	}

	public WidgetLabel getLabelForegroundBumpTextureName() {
		return mLabelForegroundBumpTextureName;
	}

	public void setLabelForegroundBumpTextureName(WidgetLabel label) {
		mLabelForegroundBumpTextureName = label;
	}
	

	public WidgetButton getButtonChooseForegroundEnvTexture() {
		return mButtonChooseForegroundEnvTexture;
	}

	public void setButtonChooseForegroundEnvTexture(WidgetButton button) {
		mButtonChooseForegroundEnvTexture = button;
	}

	public WidgetLabel getLabelForegroundEnvTextureName() {
		return mLabelForegroundEnvTextureName;
	}

	public void setLabelForegroundEnvTextureName(WidgetLabel label) {
		mLabelForegroundEnvTextureName = label;
	}

	public WidgetComboBox getComboBoxShaders() {
		return mComboBoxShaders;
	}

	public void setComboBoxShaders(WidgetComboBox mComboBoxShaders) {
		this.mComboBoxShaders = mComboBoxShaders;
	}

}
