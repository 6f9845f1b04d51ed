/*
 * Connects the background and foreground picture configuration widgets to the working
 * configuration's property container. reloadConfiguration picks a branch by the container's name
 * and fills the list widgets, text field and checkbox from the stored properties. The click, text,
 * selection, slider and tab handlers then write each user edit back into that same container,
 * moving list rows and stored entries by the same index so their order stays matched. Widgets, the
 * preview model and the preview panel are injected through setters; the list and field widgets are
 * used without null checks, so they must be set before reloadConfiguration or any handler runs.
 */
package lorrevio.plugins.common.backgroundpicturesconfiguration;

import lorrevio.model.Model;
import lorrevio.plugins.common.foregroundpicturescontroler.ForegroundPicturesLayerPropertyContainer;
import lorrevio.plugins.configuration.components.Widget;
import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.components.WidgetSlider;
import lorrevio.plugins.configuration.components.WidgetTabbedPane;
import lorrevio.plugins.configuration.components.WidgetTextComponent;
import lorrevio.plugins.configuration.components.WidgetTextField;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Colors;
import lorrevio.utils.FileChooser;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.image.ImageSize;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;

/**
 * Keeps no persisted data itself: every saved value lives in the working configuration's property
 * container, and the only private state besides the injected widgets is the cached foreground
 * preview buffer.
 */
public class BackgroundPicturesConfigurationPluginMediator extends ConfigurationMediator{
	public BackgroundPicturesConfigurationPluginMediator(Localization loc){
		super(loc);
	}
	
	public void reloadConfiguration(){	
		// The container name is compared case-insensitively; a container with any other name
		// leaves every widget untouched.
		if(getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("backgroundpicturesconfiguration")){
			// background
			mBackgroundList.clear();
			{
				PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
				
				// Each TEXTURE_PATH element is cast to String, and a null collection simply leaves
				// the list empty.
				ArrayList<Object> collection = pc.getCollection("TEXTURE_PATH");
				if(collection!=null){
					for(Object o:collection){
						mBackgroundList.add((String)o);
					}
				}
				// the delay
				float delay = 0;
				String strDelay = pc.getString("DELAY_BETWEEN_IMAGES");
				if(strDelay!=null){
					// A negative stored delay is shown as positive, e.g. "-2.5" becomes 2.5; a
					// non-numeric value throws NumberFormatException out of this method.
					delay = Math.abs(Float.parseFloat(strDelay));
				}
				mBackgroundShowDuration.setText(Float.toString(delay));
				// randomness
				boolean random = false;
				String strRandom = pc.getString("SHOWN_RANDOMLY");
				if(strRandom!=null){
					// Only the text "false", in any case, gives false; any other stored text, such
					// as "no", counts as true, and an absent value stays false.
					random = !strRandom.toLowerCase().equals("false");
				}
				mBackgroundShowRandomly.setPressed(random);
				// The preview is cleared before selecting so that a configuration with no pictures
				// leaves no image from the previous one.
				mBackgroundPreview.setIcon(null);
				if(collection!=null&&collection.size()>0){
					mBackgroundList.setSelectedIndex(0);
				} 
			}
		
			// update preview
			if(mPreviewModel!=null){
				mPreviewModel.addSimpleProperty("BackgroundPicturesConfigurationSelected",getWorkingConfiguration(),true);
			}
		} else if(getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("foregroundpicturesconfiguration")){			
			// clear list of layers:
			mForegroundList.clear();
			// fetch layers
			{
				PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
				// Rows are added in the order of the LAYER containers, one row per layer, using
				// each layer's TEXTURE_PATH as the row value.
				ArrayList<PropertyContainer> pcs = pc.getPropertyContainers("LAYER");
				if(pcs!=null){
					for(PropertyContainer pc1 : pcs){
						String path = pc1.getString("TEXTURE_PATH");
						mForegroundList.add(path);
					}
				}
				mForegroundPreview.setIcon(null);
				if(mForegroundList.getSize()>0){
					mForegroundList.setSelectedIndex(0);
				} 
			}
		
			// update preview
			if(mPreviewModel!=null){
				mPreviewModel.addSimpleProperty("ForegroundPicturesConfigurationSelected",getWorkingConfiguration(),true);
			}
		}
	}
	
	public void onButtonClicked(WidgetAbstractButton button){
		if(button == mBackgroundButtonNew || button == mForegroundButtonNew){
			// create a list of files to add
			FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(),FileChooser.IMAGES);
			fc.setMultiSelectionEnabled(true);
			fc.showOpenDialog(null);
			File []selFiles = fc.getSelectedFiles();
			if(selFiles!=null){
				// go through them all
				for(File file:selFiles){
					// the name of the newly selected file
					String filePath = file.getAbsolutePath();

					// ensure we have only power of two images
					{
						// load the image
						BufferedImage img = null;
						try{
							// ImageIO.read returns null when no reader can decode the file; the
							// resize block is then skipped and the unchanged path is still added
							// below.
							img = ImageIO.read(new File(filePath));
						}catch(IOException e){
							System.out.println("Can't open gfx file: "+filePath);
							// Only this file is skipped; the remaining selected files are still
							// processed.
							continue;
						}
						// resize unless it is already a supported square size
						if(img!=null&&(img.getWidth()!=512 || img.getHeight()!=512)&&(img.getWidth()!=256 || img.getHeight()!=256)
								&&(img.getWidth()!=128 || img.getHeight()!=128)&&(img.getWidth()!=64 || img.getHeight()!=64)&&(img.getWidth()!=32 || img.getHeight()!=32)){	
							// pick the power of two size
							int newSize = 512;
							// The side is the smallest step for which both dimensions fall below
							// the next larger step, never less than 32. For example, 300x200 stays
							// 512 because 300 is not below 256, 100x50 becomes 128 because 100 is
							// not below 64, and 10x10 becomes 32; the picture is stretched to fill
							// the square, so its aspect ratio is lost.
							if(img.getWidth()<256&&img.getHeight()<256){
								newSize = 256;
							}
							if(img.getWidth()<128&&img.getHeight()<128){
								newSize = 128;
							}
							if(img.getWidth()<64&&img.getHeight()<64){
								newSize = 64;
							}
							if(img.getWidth()<32&&img.getHeight()<32){
								newSize = 32;
							}
							// ARGB is used so the transparent fill survives in the PNG written
							// below.
							BufferedImage resized = new BufferedImage(newSize,newSize,BufferedImage.TYPE_INT_ARGB);
							Graphics2D g2d = resized.createGraphics();
							// fill with transparent
							g2d.setColor(Colors.TRANSPARENT);
							// The fill is covered by drawImage, which stretches the source over
							// the whole square, but it leaves transparent pixels where the source
							// itself has transparency.
							g2d.fill(new Rectangle2D.Float(0,0,newSize,newSize));
							// draw the image to resize
							g2d.drawImage(img, 0, 0, newSize, newSize, null);
							// get rid of the old graphics
							g2d.dispose();
							// now save the resized image to disk, so we use it instead of the original one
							String oldFilePath = filePath;
							// The resized copy is written beside the original, as the name without
							// its extension plus "_lorrevio.png". That path, not the original, is
							// what gets stored in the configuration.
							filePath = StringUtils.removeExtension(filePath, ".") + "_lorrevio.png";
							try {
								if(resized != null) {
									// The copy is written as PNG and silently replaces any earlier
									// "_lorrevio.png" file with the same name.
									ImageIO.write(resized, "png", new File(filePath));
								}
							} catch (IOException e) {
								// If writing fails, the original, unresized path is kept, so the
								// entry still points at a readable file.
								System.out.println("Can't write resized file: "+filePath);
								// switch back to the original path
								filePath = oldFilePath;
							}
						}
					}
					
					// add the property
					if(button == mBackgroundButtonNew){
						// add the file 
						getWorkingConfiguration().getPropertyContainer().addCollectionProperty("TEXTURE_PATH",filePath);
						// add to the list
						mBackgroundList.add(filePath);
					} else {
						// Only the foreground branch checks for duplicates; the background branch
						// adds to the collection even when that path is already present.
						PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
						// make sure we are not adding a double file
						ArrayList<PropertyContainer> result = pc.getPropertyContainersContainingProperty("LAYER", "TEXTURE_PATH", filePath);
						// The error is shown once for each duplicate file, and the loop carries on
						// with the rest of the selection.
						if(result.size()>0){
							// error
							CustomDialog.showErrorMessage(this.getLocalization(), "maintab.foregroundpictures.subtab.create.button.new.error.existingfile", false);
						}else{
							// add a new layer property
							pc.addPropertyContainer(new ForegroundPicturesLayerPropertyContainer(filePath));
							// add to the list
							mForegroundList.add(filePath);
						}
					}
				}
			}
		} else if(button == mBackgroundButtonRemove||button == mForegroundButtonRemove){
			if(button == mBackgroundButtonRemove){
				// get the selected file
				int index = mBackgroundList.getSelectedIndex();
				if(index>=0){
					// The stored entry is found by its path value rather than by its index.
					String path = (String)mBackgroundList.getSelectedValue();
					// remove property
					getWorkingConfiguration().getPropertyContainer().removeCollectionPropertyElement("TEXTURE_PATH",path);
					// remove from list
					mBackgroundList.remove(index);
				}
			} else {
				// get the selected file
				int index = mForegroundList.getSelectedIndex();
				if(index>=0){
					String path = (String)mForegroundList.getSelectedValue();
					// remove property containers that have this path
					PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
					// Every layer whose TEXTURE_PATH equals the selected path is removed; because
					// adding refuses duplicates, normally only one matches.
					ArrayList<PropertyContainer> result = pc.getPropertyContainersContainingProperty("LAYER", "TEXTURE_PATH", path);
					for(PropertyContainer r:result){
						pc.removePropertyContainer("LAYER", r);
					}
					// remove from list
					mForegroundList.remove(index);
				}
			}
		} else if(button == mBackgroundButtonUp){
			// get the selected file
			if(button == mBackgroundButtonUp){
				int index = mBackgroundList.getSelectedIndex();
				if(index>=0){
					// The row and the stored collection element are moved with the same index,
					// which keeps the list order and the stored TEXTURE_PATH order in step.
					mBackgroundList.moveUp(index);
					// modify property
					getWorkingConfiguration().getPropertyContainer().moveUpCollectionProperty("TEXTURE_PATH",index);
				}
			}
		} else if(button == mBackgroundButtonDown){
			// get the selected file
			int index = mBackgroundList.getSelectedIndex();
			if(index>=0){
				// Moving down uses the same index for the list and the collection for the same
				// reason as moving up.
				mBackgroundList.moveDown(index);
				// modify property
				getWorkingConfiguration().getPropertyContainer().moveDownCollectionProperty("TEXTURE_PATH",index);
			}
		} else if(button == mBackgroundShowRandomly){
			boolean random = mBackgroundShowRandomly.isPressed();
			// Stored as the text "true" or "false", which reloadConfiguration reads back.
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty("SHOWN_RANDOMLY", (random)?("true"):("false"), true);
		}
	}

	public void onTextChanged(WidgetTextComponent widget){
		if(widget == mBackgroundShowDuration){
			try{
				String text = mBackgroundShowDuration.getText();
				// Accepted values run from 0 to 999 inclusive, e.g. "12.5" is saved while "1000",
				// "-1" or "abc" only turn the text red and leave the previously stored delay
				// unchanged.
				float value = Float.parseFloat(text);
				if(value<0||value>999){
					this.onWrongNumber();
				} else {
					this.onRightNumber(value);
				}
			}catch(NumberFormatException e){
				this.onWrongNumber();
			}
		}
		// The base class is notified for every widget, not only for the duration field.
		super.onTextChanged(widget);
	}
	public void onSelectionChanged(Widget widget,Object object){
		if(widget == mBackgroundList){
			int index = mBackgroundList.getSelectedIndex();
			if(index>=0){
				String path = (String)mBackgroundList.getSelectedValue();
				// load preview
				ImageLoader.loadImageIcon(path, mBackgroundPreview.getComponent(), new ImageSize(mBackgroundPreview.getWidth(),mBackgroundPreview.getHeight()),true);
			}
		} else if(widget == mForegroundList){
			int index = mForegroundList.getSelectedIndex();
			if(index>=0){
				String path = (String)mForegroundList.getSelectedValue();
				// update sliders
				PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
				// Stored layer values are fractions and the sliders hold hundredths, e.g. "0.25"
				// sets a slider to 25; each matching layer must carry X, Y, Z, DX and DY, and if
				// several match, the last one's values remain on the sliders.
				ArrayList<PropertyContainer> result = pc.getPropertyContainersContainingProperty("LAYER", "TEXTURE_PATH", path);
				for(PropertyContainer r:result){
					mForegroundSliderX.setValue((int)(Float.parseFloat(r.getString("X"))*100));
					mForegroundSliderY.setValue((int)(Float.parseFloat(r.getString("Y"))*100));
					mForegroundSliderZ.setValue((int)(Float.parseFloat(r.getString("Z"))*100));
					mForegroundSliderDX.setValue((int)(Float.parseFloat(r.getString("DX"))*100));
					mForegroundSliderDY.setValue((int)(Float.parseFloat(r.getString("DY"))*100));
				}
				// update
				updatePreviewImage();
			}
		}
		super.onSelectionChanged(widget, object);
	}

	/**
	 * Created once at the preview label's size on first use and reused afterwards, so a later
	 * change in the label's size does not resize it.
	 */
	private BufferedImage mPreviewBI = null;
	private void updatePreviewImage(){
		int index = mForegroundList.getSelectedIndex();
		if(index>=0){
			// create the image
			if(mPreviewBI==null)mPreviewBI = new BufferedImage(mForegroundPreview.getWidth(), mForegroundPreview.getHeight(), BufferedImage.TYPE_INT_ARGB);
			// now clear it
			Graphics2D g2d = mPreviewBI.createGraphics();
			g2d.setColor(Color.white);
			g2d.fill(new Rectangle2D.Float(0, 0, mForegroundPreview.getWidth(), mForegroundPreview.getHeight()));
			// now draw our image
			String path = (String)mForegroundList.getSelectedValue();
			// Slider values are treated as percentages of the preview size. For example, with a
			// 200x100 preview and X=10, Y=20, DX=50, DY=30, the layer is drawn at x=20 with a
			// width of 100 and a height of 30, and y=(100-30)-20=50. Y therefore measures from the
			// bottom edge up to the bottom of the layer, and integer division truncates each
			// result.
			int x = (mForegroundSliderX.getValue()*mForegroundPreview.getWidth()/100);
			int dx = (mForegroundSliderDX.getValue()*mForegroundPreview.getWidth()/100);
			int dy = (mForegroundSliderDY.getValue()*mForegroundPreview.getHeight()/100);
			int y = (mForegroundPreview.getHeight()-dy)-(mForegroundSliderY.getValue()*mForegroundPreview.getHeight()/100);
			// The Z slider takes no part in this drawing; only position and size are previewed.
			g2d.drawImage(ImageLoader._loadBufferedImage(path, ImageLoader.SIZE_AUTO), x, y, dx, dy, null);
			// now cleanup
			g2d.dispose();
			// now upload this as the icon
			mForegroundPreview.setIcon(new ImageIcon(mPreviewBI));
		}
	}
	// called when the number is wrong
	private void onWrongNumber(){
		mBackgroundShowDuration.setForeground(Colors.INVALID_TEXT);
	}

	// called when the number is correct
	private void onRightNumber(float value){
		mBackgroundShowDuration.setForeground(Colors.VALID_TEXT);
		// Saved through Float.toString, e.g. 5 is stored as "5.0".
		getWorkingConfiguration().getPropertyContainer().addSimpleProperty("DELAY_BETWEEN_IMAGES", Float.toString(value), true);
	}
	// called when a value changes in a slider
	public void onValueChanged(WidgetSlider widget){
		// update the labels and the property containers
		{
			int index = mForegroundList.getSelectedIndex();
			if(index>=0){
				String path = (String)mForegroundList.getSelectedValue();
				// find the layers using this path
				PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();
				ArrayList<PropertyContainer> result = pc.getPropertyContainersContainingProperty("LAYER", "TEXTURE_PATH", path);
				// first get values
				String value = Integer.toString(widget.getValue());
				String valueDiv100 = Float.toString(((float)widget.getValue())/100);
				// now set
				if(widget == mForegroundSliderX){
					mForegroundLabelX.setText(" x: "+value);
					for(PropertyContainer r:result){
						r.addSimpleProperty("X",valueDiv100, true);
					}
				}else if(widget == mForegroundSliderY){
					mForegroundLabelY.setText(" y: "+value);
					for(PropertyContainer r:result){
						r.addSimpleProperty("Y",valueDiv100, true);
					}
				}else if(widget == mForegroundSliderZ){
					mForegroundLabelZ.setText(" z: "+value);
					for(PropertyContainer r:result){
						r.addSimpleProperty("Z",valueDiv100, true);
					}
				}else if(widget == mForegroundSliderDX){
					mForegroundLabelDX.setText(" dx :"+value);
					for(PropertyContainer r:result){
						r.addSimpleProperty("DX",valueDiv100, true);
					}
				}else if(widget == mForegroundSliderDY){
					mForegroundLabelDY.setText(" dy: "+value);
					for(PropertyContainer r:result){
						r.addSimpleProperty("DY",valueDiv100, true);
					}
				}
				// update
				updatePreviewImage();
			}
		}
		// The base class is notified even when no foreground row is selected.
		super.onValueChanged(widget);
	}
	
	public void onHideWindow(){
		if(mPreviewPicturesConfigurationPluginPanel!=null){
			// Rendering is stopped whenever the window is hidden, so the preview panel does not
			// keep drawing while out of sight.
			mPreviewPicturesConfigurationPluginPanel.stopRendering(true);
		}

	}
	// called whenever a tab changes, starts or stops the preview rendering
	public void onMainTabChange(WidgetTabbedPane tabbedPane, ChangeEvent e){		
		// Tab index 2 starts the preview panel; switching to any other tab stops it, so rendering
		// runs only while that tab is shown.
		if(tabbedPane.getSelectedIndex()==2){
			if(mPreviewPicturesConfigurationPluginPanel!=null){
				mPreviewPicturesConfigurationPluginPanel.startRendering();
			}
		} else {
			if(mPreviewPicturesConfigurationPluginPanel!=null){
				mPreviewPicturesConfigurationPluginPanel.stopRendering(false);
			}
			// refresh the selection of the shown tab
			if(tabbedPane.getSelectedIndex() == 1&&mForegroundList!=null&&mForegroundList.getSelectedIndex()>=0){
				// select the layer
				mForegroundList.setSelectedIndex(mForegroundList.getSelectedIndex());
			} else if(tabbedPane.getSelectedIndex() == 0&&mBackgroundList!=null&&mBackgroundList.getSelectedIndex()>=0){
				// select the picture
				mBackgroundList.setSelectedIndex(mBackgroundList.getSelectedIndex());
			}
		}
		// The base class is notified after the rendering state and the selection are updated.
		super.onMainTabChange(tabbedPane, e);
	}

	public WidgetButton getBackgroundButtonNew() {
		return mBackgroundButtonNew;
	}
	public void setBackgroundButtonNew(WidgetButton mButtonNew) {
		this.mBackgroundButtonNew = mButtonNew;
	}

	public WidgetButton getBackgroundButtonRemove() {
		return mBackgroundButtonRemove;
	}
	public void setBackgroundButtonRemove(WidgetButton mButtonRemove) {
		this.mBackgroundButtonRemove = mButtonRemove;
	}

	public WidgetButton getBackgroundButtonUp() {
		return mBackgroundButtonUp;
	}
	public void setBackgroundButtonUp(WidgetButton mButtonUp) {
		this.mBackgroundButtonUp = mButtonUp;
	}

	public WidgetButton getBackgroundButtonDown() {
		return mBackgroundButtonDown;
	}
	public void setBackgroundButtonDown(WidgetButton mButtonDown) {
		this.mBackgroundButtonDown = mButtonDown;
	}

	public WidgetList getBackgroundList() {
		return mBackgroundList;
	}
	public void setBackgroundList(WidgetList mList) {
		this.mBackgroundList = mList;
	}

	public WidgetCheckBox getBackgroundShowRandomly() {
		return mBackgroundShowRandomly;
	}
	public void setBackgroundShowRandomly(WidgetCheckBox mShowRandomly) {
		this.mBackgroundShowRandomly = mShowRandomly;
	}

	public WidgetTextField getBackgroundShowDuration() {
		return mBackgroundShowDuration;
	}
	public void setBackgroundShowDuration(WidgetTextField mShowDuration) {
		this.mBackgroundShowDuration = mShowDuration;
	}

	public WidgetLabel getBackgroundPreview() {
		return mBackgroundPreview;
	}
	public void setBackgroundPreview(WidgetLabel mPreview) {
		this.mBackgroundPreview = mPreview;
	}
	
	/**
	 * The background widgets stay null until their setters run.
	 */
	private WidgetButton mBackgroundButtonNew = null;
	private WidgetButton mBackgroundButtonRemove = null;
	private WidgetButton mBackgroundButtonUp = null;
	private WidgetButton mBackgroundButtonDown = null;
	private WidgetList mBackgroundList = null;
	private WidgetLabel mBackgroundPreview = null;
	private WidgetCheckBox mBackgroundShowRandomly = null;
	private WidgetTextField mBackgroundShowDuration = null;
	
	/////////////////////////////////
	// foreground
	/////////////////////////////////

	public WidgetButton getForegroundButtonNew() {
		return mForegroundButtonNew;
	}
	public void setForegroundButtonNew(WidgetButton mForegroundButtonNew) {
		this.mForegroundButtonNew = mForegroundButtonNew;
	}
	public WidgetButton getForegroundButtonRemove() {
		return mForegroundButtonRemove;
	}	
	public void setForegroundButtonRemove(WidgetButton mForegroundButtonRemove) {
		this.mForegroundButtonRemove = mForegroundButtonRemove;
	}
	public WidgetList getForegroundList() {
		return mForegroundList;
	}
	public void setForegroundList(WidgetList mForegroundList) {
		this.mForegroundList = mForegroundList;
	}
	public WidgetLabel getForegroundPreview() {
		return mForegroundPreview;
	}
	public void setForegroundPreview(WidgetLabel mForegroundPreview) {
		this.mForegroundPreview = mForegroundPreview;
	}
	public WidgetLabel getForegroundLabelX() {
		return mForegroundLabelX;
	}
	public void setForegroundLabelX(WidgetLabel mForegroundLabelX) {
		this.mForegroundLabelX = mForegroundLabelX;
	}
	public WidgetSlider getForegroundSliderX() {
		return mForegroundSliderX;
	}
	public void setForegroundSliderX(WidgetSlider mForegroundSliderX) {
		this.mForegroundSliderX = mForegroundSliderX;
	}
	public WidgetLabel getForegroundLabelY() {
		return mForegroundLabelY;
	}
	public void setForegroundLabelY(WidgetLabel mForegroundLabelY) {
		this.mForegroundLabelY = mForegroundLabelY;
	}
	public WidgetSlider getForegroundSliderY() {
		return mForegroundSliderY;
	}
	public void setForegroundSliderY(WidgetSlider mForegroundSliderY) {
		this.mForegroundSliderY = mForegroundSliderY;
	}
	public WidgetLabel getForegroundLabelZ() {
		return mForegroundLabelZ;
	}
	public void setForegroundLabelZ(WidgetLabel mForegroundLabelZ) {
		this.mForegroundLabelZ = mForegroundLabelZ;
	}
	public WidgetSlider getForegroundSliderZ() {
		return mForegroundSliderZ;
	}
	public void setForegroundSliderZ(WidgetSlider mForegroundSliderZ) {
		this.mForegroundSliderZ = mForegroundSliderZ;
	}
	public WidgetLabel getForegroundLabelDX() {
		return mForegroundLabelDX;
	}
	public void setForegroundLabelDX(WidgetLabel mForegroundLabelDX) {
		this.mForegroundLabelDX = mForegroundLabelDX;
	}
	public WidgetSlider getForegroundSliderDX() {
		return mForegroundSliderDX;
	}
	public void setForegroundSliderDX(WidgetSlider mForegroundSliderDX) {
		this.mForegroundSliderDX = mForegroundSliderDX;
	}
	public WidgetLabel getForegroundLabelDY() {
		return mForegroundLabelDY;
	}	
	public void setForegroundLabelDY(WidgetLabel mForegroundLabelDY) {
		this.mForegroundLabelDY = mForegroundLabelDY;
	}
	public WidgetSlider getForegroundSliderDY() {
		return mForegroundSliderDY;
	}
	public void setForegroundSliderDY(WidgetSlider mForegroundSliderDY) {
		this.mForegroundSliderDY = mForegroundSliderDY;
	}
	private WidgetButton mForegroundButtonNew = null;
	private WidgetButton mForegroundButtonRemove = null;
	private WidgetList mForegroundList = null;
	private WidgetLabel mForegroundPreview = null;
	// transformations
	private WidgetLabel mForegroundLabelX = null;
	private WidgetSlider mForegroundSliderX = null;
	private WidgetLabel mForegroundLabelY = null;
	private WidgetSlider mForegroundSliderY = null;
	private WidgetLabel mForegroundLabelZ = null;
	private WidgetSlider mForegroundSliderZ = null;
	private WidgetLabel mForegroundLabelDX = null;
	private WidgetSlider mForegroundSliderDX = null;
	private WidgetLabel mForegroundLabelDY = null;
	private WidgetSlider mForegroundSliderDY = null;


	// reference to the preview model
	private Model mPreviewModel = null;
	public Model getPreviewModel() {
		return mPreviewModel;
	}	
	public void setPreviewModel(Model model) {
		this.mPreviewModel = model;
	}

	/**
	 * May stay null; tab and hide handling check it before starting or stopping rendering.
	 */
	private PreviewPicturesConfigurationPluginPanel mPreviewPicturesConfigurationPluginPanel = null;
	public PreviewPicturesConfigurationPluginPanel getPreviewPicturesConfigurationPluginPanel() {
		return mPreviewPicturesConfigurationPluginPanel;
	}	
	public void setPreviewPicturesConfigurationPluginPanel(PreviewPicturesConfigurationPluginPanel panel) {
		this.mPreviewPicturesConfigurationPluginPanel = panel;
	}
}
