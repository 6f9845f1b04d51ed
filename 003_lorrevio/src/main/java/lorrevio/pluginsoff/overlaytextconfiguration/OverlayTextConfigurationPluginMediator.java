/*
 * Keeps the overlay text widgets of both panels in step with the working configuration's property
 * container. reloadConfiguration copies the STRING collection, TEXTCOLOR, TEXTUREPATH and USEBUMP
 * values into the widgets. onButtonClicked applies each user action to both the widgets and the
 * container. Remove, up and down pass the list's selected index or value to the container, so the
 * list must stay in the same order as the STRING collection. Widget fields are filled through the
 * setters and stay null until then.
 */
package lorrevio.pluginsoff.overlaytextconfiguration;

import lorrevio.plugins.configuration.components.WidgetAbstractButton;
import lorrevio.plugins.configuration.components.WidgetButton;
import lorrevio.plugins.configuration.components.WidgetCheckBox;
import lorrevio.plugins.configuration.components.WidgetLabel;
import lorrevio.plugins.configuration.components.WidgetList;
import lorrevio.plugins.configuration.mediator.ConfigurationMediator;
import lorrevio.properties.PropertyContainer;
import lorrevio.utils.Colors;
import lorrevio.utils.FileChooser;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.filesystem.FileSystem;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.string.StringUtils;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.Rectangle2D;
import java.awt.image.BufferedImage;
import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.JColorChooser;

public class OverlayTextConfigurationPluginMediator extends ConfigurationMediator
{
	// buttons
	private WidgetButton mButtonNew = null;
	private WidgetButton mButtonRemove = null;
	private WidgetButton mButtonUp = null;
	private WidgetButton mButtonDown = null;
	
	// list
	private WidgetList mList = null;
	
	// parameters
	private WidgetCheckBox mCheckBoxBumpMap = null;
	
	private WidgetButton mButtonChooseColor = null;
	private WidgetLabel mLabelChooseColor = null;
		
	private WidgetButton mButtonChooseTexture = null;
	private WidgetLabel mLabelChooseTexture = null;
	private WidgetLabel mLabelTexturePreview = null;

	/**
	 * Constructor
	 * @param localization
	 */
	public OverlayTextConfigurationPluginMediator(Localization localization)
	{
		super(localization);
	}

	@Override
	public void reloadConfiguration() 
	{
		// Acts only when the container's lower-cased name is "overlaytextconfiguration"; otherwise
		// the widgets are left untouched.
		if (getWorkingConfiguration().getPropertyContainer().getName().toLowerCase().equals("overlaytextconfiguration"))
		{
			// clear list
			mList.clear();
			
			// add items
			PropertyContainer pc = getWorkingConfiguration().getPropertyContainer();

			// A null collection means no texts, and the list stays empty after the clear.
			ArrayList<Object> collection = pc.getCollection("STRING");
			if (collection != null)
			{
				for (Object o : collection)
				{	
					mList.add((String)o);
				}
			}
			// TEXTCOLOR must hold at least four space-separated floats in the range 0 to 1, in the
			// order red, green, blue, alpha, e.g. "1.0 0.2 0.0 1.0". Fewer tokens throw
			// NoSuchElementException, non-numbers throw NumberFormatException, and values outside
			// 0 to 1 make the Color constructor throw.
			String textColor = pc.getString("TEXTCOLOR");
			StringTokenizer st = new StringTokenizer(textColor);
			float r = Float.parseFloat(st.nextToken());
			float g = Float.parseFloat(st.nextToken());
			float b = Float.parseFloat(st.nextToken());
			float alpha = Float.parseFloat(st.nextToken());
			mLabelChooseColor.setForeground(new Color(r, g, b, alpha));			
			
			String texturePath = pc.getString("TEXTUREPATH");
			mLabelChooseTexture.setText(StringUtils.extractFileNameFromPath(texturePath));
			mLabelTexturePreview.setIcon(ImageLoader._loadImageIcon(texturePath, ImageLoader.SIZE_AUTO));
			
			String bump = pc.getString("USEBUMP");
			// Only a case-insensitive "true" checks the box; any other value leaves it unchecked.
			mCheckBoxBumpMap.setPressed(bump.toLowerCase().equals("true"));
			// select first file
			if (collection != null && collection.size() > 0)
			{
				// The first text is selected only when at least one exists, since selecting index
				// 0 of an empty list has nothing to select.
				mList.setSelectedIndex(0);
			}
		}
	}

	@Override
	public void onHideWindow() 
	{
	}

	@Override
	public void onButtonClicked(WidgetAbstractButton button) 
	{
		if (button == mButtonNew)
		{
			String input = null;
			// Keeps prompting until the user either enters acceptable text or cancels, which
			// returns null.
			do
			{
				input = CustomDialog.showInput(getLocalization(), "maintab.overlaytext.subtab.citations.button.new.input", "", false);
				if (input != null)
				{
					// check string
					StringBuffer errors = new StringBuffer();;
					int length = input.length();
					for (int i = 0 ; i < length ; i ++)
					{
						char c = input.charAt(i);
						if (
							c == '\t' ||
							c == '\n' ||
							c == '\r' ||
							(c >= 0x20 && c <= 0xD7FF) ||
							(c >= 0xE000 && c <= 0xFFFD) ||
							(c >= 0x10000 && c <= 0x10FFFF)
						)
						{
						}
						else
						{
							errors.append(c);
						}
					}
					// Any rejected character shows the error and loops back to the prompt; valid
					// input leaves the loop with input still set.
					if (errors.length() > 0)
					{
						CustomDialog.showErrorMessage(getLocalization(), "maintab.overlaytext.subtab.citations.button.new.input.error", false);
					}
					else
						break;
				}
			}
			while (input != null); // not cancelled, continu
			
			// Input is null here only when the user cancelled, and then nothing changes.
			if (input != null)
			{
				// The text is appended to both the container and the list so their orders stay
				// aligned.
				getWorkingConfiguration().getPropertyContainer().addCollectionProperty("STRING", input);
				mList.add(input);
			}
		}
		else if (button == mButtonRemove)
		{
			// Nothing happens without a selection, since getSelectedIndex is negative then.
			int index = mList.getSelectedIndex();
			if (index >= 0)
			{
				String path = (String)mList.getSelectedValue();
				// The container entry is removed by its text value, while the list entry is
				// removed by index.
				getWorkingConfiguration().getPropertyContainer().removeCollectionPropertyElement("STRING", path);
				mList.remove(index);
			}
		}
		else if (button == mButtonUp)
		{
			int index = mList.getSelectedIndex();
			if (index >= 0)
			{
				// The list and the container are moved with the same index, which relies on both
				// holding the texts in the same order.
				mList.moveUp(index);
				getWorkingConfiguration().getPropertyContainer().moveUpCollectionProperty("STRING", index);
			}
		}
		else if (button == mButtonDown)
		{
			int index = mList.getSelectedIndex();
			if (index >= 0)
			{
				// The down move mirrors the up move: the same index goes to both the list and the
				// container.
				mList.moveDown(index);
				getWorkingConfiguration().getPropertyContainer().moveDownCollectionProperty("STRING", index);
			}
		}
		else if (button == mButtonChooseColor)
		{
			// The chooser opens on the label's current colour and returns null if cancelled.
			Color color = JColorChooser.showDialog(null, null, mLabelChooseColor.getForeground());
			if (color != null)
			{
				mLabelChooseColor.setForeground(color);
				// Each 0–255 channel is divided by 255 and the four values are joined with spaces,
				// in the format reloadConfiguration parses. For example, red 255, green 51, blue 0
				// and alpha 255 give "1.0 0.2 0.0 1.0".
				String customColor = Float.toString((float)((float)color.getRed() / 255.0f)) + " " + Float.toString((float)((float)color.getGreen() / 255.0f)) + " " + Float.toString((float)((float)color.getBlue() / 255.0f)) + " " + Float.toString((float)((float)color.getAlpha() / 255.0f));
				getWorkingConfiguration().getPropertyContainer().addSimpleProperty("TEXTCOLOR", customColor, true);
			}
		}
		else if (button == mButtonChooseTexture)
		{
			// The dialog opens in the data base directory and is filtered to image files; a null
			// selected file means nothing was chosen.
			FileChooser fc = new FileChooser(FileSystem.getDataBaseDirectory(), FileChooser.IMAGES);
			fc.showOpenDialog(null);
			File selFile = fc.getSelectedFile();
			if (selFile != null)
			{
				String filePath = selFile.getAbsolutePath();
				
				// check image
				BufferedImage img = null;
				try
				{
					// A read failure leaves img null, as does a file ImageIO cannot decode. The
					// path is then kept unchanged.
					img = ImageIO.read(new File(filePath));
				}
				catch (IOException e)
				{
					System.out.println("Can't open gfx file: " + filePath);
				}
				// Square images of 32, 64, 128, 256 or 512 pixels are used as they are; any other
				// readable image is resized.
				if (
					img == null ||
					(img.getWidth() == 512 && img.getHeight() == 512) ||
					(img.getWidth() == 256 && img.getHeight() == 256) ||
					(img.getWidth() == 128 && img.getHeight() == 128) ||
					(img.getWidth() == 64 && img.getHeight() == 64) ||
					(img.getWidth() == 32 && img.getHeight() == 32)
				)
				{
				}
				else // resize image
				{
					// Picks the smallest of 512, 256, 128, 64 and 32 such that both sides are
					// below the next size up. For 100×60 this gives 128, for 20×20 it gives 32,
					// and for 300×100 or anything larger than 512 it stays 512. Non-square images
					// are stretched to a square.
					int newSize = 512;
					if (img.getWidth() < 256 && img.getHeight() < 256)
					{
						newSize = 256;
					}
					if (img.getWidth() < 128 && img.getHeight() < 128)
					{
						newSize = 128;
					}
					if (img.getWidth() < 64 && img.getHeight() < 64)
					{
						newSize = 64;
					}
					if (img.getWidth() < 32 && img.getHeight() < 32)
					{
						newSize = 32;
					}
					BufferedImage resized = new BufferedImage(newSize, newSize, BufferedImage.TYPE_INT_ARGB);
					Graphics2D g2d = resized.createGraphics();
			        // The canvas is cleared to transparent first so any area the scaled image does
			        // not cover stays see-through.
			        g2d.setColor(Colors.TRANSPARENT);
			        g2d.fill(new Rectangle2D.Float(0, 0, newSize, newSize));
					g2d.drawImage(img, 0, 0, newSize, newSize, null);
			        g2d.dispose();
					
			        String oldFilePath = filePath;
	                // The resized copy is saved next to the source as a PNG with "_lorrevio" added
	                // to its name.
	                filePath = StringUtils.removeExtension(filePath, ".") + "_lorrevio.png";
	                try
	                {	
	                	if (resized != null)
	                		ImageIO.write(resized, "png", new File(filePath));
	                }
	                catch (IOException e)
	                {
	                	System.out.println("Can't write resized file: " + filePath);
	                	// If the resized copy cannot be written, the original file path is used
	                	// instead.
	                	filePath = oldFilePath;
	                }                
				}
				String filename = StringUtils.extractFileNameFromPath(filePath);
				mLabelChooseTexture.setText(filename);
				// The label, the stored TEXTUREPATH and the preview all use the final path, which
				// is either the resized copy or the original file.
				getWorkingConfiguration().getPropertyContainer().addSimpleProperty("TEXTUREPATH", filePath, true);
				mLabelTexturePreview.setIcon(ImageLoader._loadImageIcon(filePath, ImageLoader.SIZE_AUTO));
			}
		}
		else if (button == mCheckBoxBumpMap)
		{
			boolean bump = mCheckBoxBumpMap.isPressed();
			// Stored as "true" or "false", the same values reloadConfiguration compares against.
			getWorkingConfiguration().getPropertyContainer().addSimpleProperty("USEBUMP", bump ? "true" : "false", true);
		}
	}

	/**
	 * The panels' assignWidgetsToMediator methods call these setters. reloadConfiguration
	 * dereferences the list, both texture labels, the colour label and the check box, so those
	 * must be set before it runs.
	 */
	public WidgetButton getButtonNew() 
	{
		return mButtonNew;
	}

	public void setButtonNew(WidgetButton mButtonNew) 
	{
		this.mButtonNew = mButtonNew;
	}

	public WidgetButton getButtonRemove() 
	{
		return mButtonRemove;
	}

	public void setButtonRemove(WidgetButton mButtonRemove) 
	{
		this.mButtonRemove = mButtonRemove;
	}

	public WidgetButton getButtonUp() 
	{
		return mButtonUp;
	}

	public void setButtonUp(WidgetButton mButtonUp) 
	{
		this.mButtonUp = mButtonUp;
	}

	public WidgetButton getButtonDown() 
	{
		return mButtonDown;
	}

	public void setButtonDown(WidgetButton mButtonDown) 
	{
		this.mButtonDown = mButtonDown;
	}

	public WidgetList getList() 
	{
		return mList;
	}

	public void setList(WidgetList mList) 
	{
		this.mList = mList;
	}

	public WidgetCheckBox getCheckBoxBumpMap() 
	{
		return mCheckBoxBumpMap;
	}

	public void setCheckBoxBumpMap(WidgetCheckBox mCheckBoxBumpMap) 
	{
		this.mCheckBoxBumpMap = mCheckBoxBumpMap;
	}

	public WidgetButton getButtonChooseColor() 
	{
		return mButtonChooseColor;
	}

	public void setButtonChooseColor(WidgetButton mButtonChooseBackgroundColor) 
	{
		this.mButtonChooseColor = mButtonChooseBackgroundColor;
	}

	public WidgetLabel getLabelChooseColor() 
	{
		return mLabelChooseColor;
	}

	public void setLabelChooseColor(WidgetLabel mLabelChooseBackgroundColor) 
	{
		this.mLabelChooseColor = mLabelChooseBackgroundColor;
	}

	public WidgetButton getButtonChooseTexture() 
	{
		return mButtonChooseTexture;
	}

	public void setButtonChooseTexture(WidgetButton mButtonChooseBackgroundImage) 
	{
		this.mButtonChooseTexture = mButtonChooseBackgroundImage;
	}

	public WidgetLabel getLabelChooseTexture() 
	{
		return mLabelChooseTexture;
	}

	public void setLabelChooseTexture(WidgetLabel mLabelChooseBackgroundImage) 
	{
		this.mLabelChooseTexture = mLabelChooseBackgroundImage;
	}

	public WidgetLabel getLabelTexturePreview() 
	{
		return mLabelTexturePreview;
	}

	public void setLabelTexturePreview(WidgetLabel mLabelBackgroundImagePreview) 
	{
		this.mLabelTexturePreview = mLabelBackgroundImagePreview;
	}
}
