/*
 * Owns the application's main window and acts as its message-driven controller. initialize
 * subscribes the plugin to nine message types, builds a MainFrame the size of the screen and shows
 * it; onMessage then routes each message by its class to the frame, the shared model or new
 * outgoing messages, and a GamePaused message flips the model's "GamePaused" property between
 * "true" and "false". In dev mode, configuration menus get an Edit item and radio items whose
 * clicks post ChangeDefaultConfiguration. emitRenderingToken updates controllers, then renderers,
 * then the title text. destroy detaches from the dispatcher and disposes the frame.
 */
package lorrevio.plugins.common.mainwindow;

import lorrevio.Main;
import lorrevio.configurations.ConfigurationsManager;
import lorrevio.model.Model;
import lorrevio.plugins.Plugin;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.ChangeDefaultConfiguration;
import lorrevio.utils.messages.configurations.ForceDefaultConfigurationInMainWindowMenu;
import lorrevio.utils.messages.configurations.PublishNewConfigurationBeingUsed;
import lorrevio.utils.messages.configurations.UpdateConfigurationMenu;
import lorrevio.utils.messages.game.GamePaused;
import lorrevio.utils.messages.system.ChangeMainWindowUpperPaneBackground;
import lorrevio.utils.messages.system.CreateApplicationControlButton;
import lorrevio.utils.messages.system.FinishApplicationControlButton;
import lorrevio.utils.messages.system.FirstFrameRendered;
import lorrevio.utils.messages.system.ResetApplicationControlButtons;

import java.awt.Dimension;
import java.awt.DisplayMode;
import java.awt.GraphicsDevice;
import java.awt.event.ActionEvent;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.GregorianCalendar;

import javax.swing.AbstractAction;
import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;

public class MainWindowPlugin extends Plugin
{
	/**
	 * Created in initialize and set to null in destroy. Most message handlers use it without a
	 * null check, so initialize must run before those messages arrive.
	 */
	private MainFrame           frame                   = null;
	private Localization        mLocalization           = null;
	/**
	 * Set to true by a FirstFrameRendered message and never reset. Until then, control-button
	 * clicks are ignored.
	 */
	private boolean				mIsFirstFrameRendered   = false;
	/** Constructor **/
	public MainWindowPlugin(Model model, String absolutePath)
	{
		super("mainwindow", 0.05f, model, absolutePath);
		// load this plugin's localization
		mLocalization = new Localization("lorrevio.plugins.common.mainwindow.mainWindowPluginLocalization");
	}
	
	/** Plugin's metods **/
	@Override
	public void onMessage(Message msg) 
	{
		/** MVC controller part **/
		if(msg instanceof GamePaused)
		{
			// flip pause mode
			getModel().addSimpleProperty("GamePaused", 
					                     Boolean.toString(!Boolean.parseBoolean(getModel().getString("GamePaused"))),
					                     true);
		}
		else if(msg instanceof UpdateConfigurationMenu)
		{
			UpdateConfigurationMenu updateMsg = ((UpdateConfigurationMenu)msg);
			final String configurationType      = updateMsg.getConfigurationType();
			String defaultConfigurationName     = updateMsg.getDefaultConfigurationName();
			// Adds radio items for this type under its localized menu, with the item named by the
			// default configuration selected.
			updateMenuItems(configurationType, defaultConfigurationName);
		}
		else if(msg instanceof ChangeMainWindowUpperPaneBackground)
		{
			ChangeMainWindowUpperPaneBackground upperPaneMsg = ((ChangeMainWindowUpperPaneBackground)msg);
			frame.getUpperPanel().changeBackgroundImage(upperPaneMsg.getBackground(), ImageLoader.SIZE_AUTO);
		}
		else if(msg instanceof PublishNewConfigurationBeingUsed)
		{
			/** MVC view part **/
			// finally, update views
			final PublishNewConfigurationBeingUsed publishMsg = ((PublishNewConfigurationBeingUsed)msg);
			if(publishMsg.getConfigurations().size() == 0)
				return;
			// A type whose localization is null is skipped. Otherwise, in dev mode only, a menu
			// titled by "menu.entry.name" is added, holding an Edit item, a separator and then one
			// radio item per configuration of that type. Outside dev mode nothing is added.
			for(final String configurationType : publishMsg.getConfigurations())
			{
				ConfigurationsManager cm          = ConfigurationsManager.getInstance();
				Localization          localization = cm.getLocalizationForPluginType(configurationType);
				if(localization == null)
					continue;
				final String menuName    = localization.convertString("menu.entry.name").getString();
				String menuToopTip       = localization.convertString("menu.entry.description").getString();
				if(menuName != null)
				{
					if(Main.isDevMode())
					{
						frame.addMenu(menuName, menuToopTip);

						AbstractAction action = new AbstractAction()
						{
							public void actionPerformed(ActionEvent e) 
							{
								// Posts whatever message the publish message returns at click time
								// for showing the edit window.
								MessageDispatcher.getInstance().postMessage(publishMsg.getMessageToShowEditWindow());
							}
						};
						action.putValue(AbstractAction.NAME, "Edit");
						// The icon path comes from the type's own localization, so each
						// configuration menu can show its own Edit icon.
						action.putValue(AbstractAction.SMALL_ICON,
								        ImageLoader._loadImageIcon(
								        	                      localization.convertString("mainwindow.button.miniicon").getString(),
								        	                      ImageLoader.SIZE_AUTO));

						frame.addMenuItemBasic(menuName, action);
						frame.addMenuItemSeparator(menuName);
						updateMenuItems(configurationType, publishMsg.getDefaultConfiguration());
					}
				}
			}
		}
		else if(msg instanceof CreateApplicationControlButton)
		{
			CreateApplicationControlButton createMsg = ((CreateApplicationControlButton)msg);
			String name                              = createMsg.getName();
			String description                       = createMsg.getDescription();
			String iconPath                          = createMsg.getIconPath();
			// Only the class name is kept, so a new message object is built by reflection on each
			// click.
			final String message                     = createMsg.getPathToMessageToPost();
			AbstractAction action = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e) 
				{
					try
					{
						// Clicks made before the first frame has rendered do nothing.
						if(!mIsFirstFrameRendered)
							return;
						// The class must be reachable by this name, have a public no-argument
						// constructor and implement Message. A missing class or failed
						// construction is printed and that click is dropped.
						Class messageClass = Class.forName(message);
						Object instance    = messageClass.newInstance();
						MessageDispatcher.getInstance().postMessage(((Message)instance));
					} 
					catch (InstantiationException ex) 
					{
						ex.printStackTrace();
					} 
					catch (IllegalAccessException ex) 
					{
						ex.printStackTrace();
					}
					catch (ClassNotFoundException ex) 
					{
						ex.printStackTrace();
					}
				}
			};
			action.putValue(AbstractAction.NAME, name);
		    action.putValue(AbstractAction.SHORT_DESCRIPTION, description);
		    ImageIcon imageIcon = null;
		    try
		    {
		     // If loading fails, imageIcon stays null, so the button is still added, just without
		     // an icon.
		     imageIcon = ImageLoader._loadImageIcon(iconPath, ImageLoader.SIZE_AUTO);
		    }
		    catch(Exception e)
		    {
		    	e.printStackTrace();
		    }
		    action.putValue(AbstractAction.SMALL_ICON, imageIcon);
		    // Buttons accumulate on the upper panel until a ResetApplicationControlButtons message
		    // clears them.
		    frame.addUpperPanelButton(action);
		}
		else if(msg instanceof ResetApplicationControlButtons)
		{
			frame.resetUpperPanelButtons();
		}
		else if(msg instanceof FirstFrameRendered)
		{
			mIsFirstFrameRendered = true;
		}
		else if(msg instanceof FinishApplicationControlButton)
		{
			// Marks the end of a run of button creations: the dynamic information panel is added
			// once the buttons are in place, then the upper panel is redrawn.
			frame.addGameDynamicInformationsPanel();
		    frame.forceRedrawOfUpperPanel();
		}
		else if(msg instanceof ForceDefaultConfigurationInMainWindowMenu)
		{
			// main window is available only in dev mode
			if(Main.isDevMode())
			{
				ForceDefaultConfigurationInMainWindowMenu forceMsg = ((ForceDefaultConfigurationInMainWindowMenu)msg);
				// get localization that contains menu title in given plugin
				ConfigurationsManager cm          = ConfigurationsManager.getInstance();
				// Uses the same localization lookup and key as menu creation, so the title found
				// here matches the menu that was added.
				Localization          localization = cm.getLocalizationForPluginType(forceMsg.getType());
				if(localization == null)
					return;
				// get menu information
				final String menuName  = localization.convertString("menu.entry.name").getString();
				final String menuEntry = forceMsg.getSelected();
				if(menuName != null && frame != null)
				{
					// get menu, parent of menu item to be simulated selection of
					JMenuBar menubar = frame.getJMenuBar();
					if(menubar != null)
					{
						int menuCount = menubar.getMenuCount();
						// Only the first menu whose text equals the localized title is searched.
						// The handler returns after it whether or not an item matched.
						for(int menuIndex = 0; menuIndex != menuCount; menuIndex++)
						{
							JMenu menu    = menubar.getMenu(menuIndex);
							String menutext = menu.getText();
							if(menutext != null && menutext.equals(menuName))
							{
								int itemCount = menu.getItemCount();
								for(int itemIndex = 0; itemIndex < itemCount; itemIndex++)
								{
									JMenuItem menuItem = menu.getItem(itemIndex);
									if(menuItem != null)
									{
										String menuitemtext = menuItem.getText();
										if(menuitemtext != null && menuitemtext.equals(menuEntry))
										{
											// doClick fires the item's action as a real click
											// would, so the radio item built in updateMenuItems
											// posts ChangeDefaultConfiguration and becomes the
											// selected item of its group.
											menuItem.doClick();
											return;
										}
									}
								}
								return;
							}
						}
					}
				}
			}
		}
	}
	
	/**
	 * Appends one radio item per configuration name of the type to the menu titled by the type's
	 * "menu.entry.name". Because all items share one ButtonGroup, at most one is selected. The
	 * item equal to defaultConfiguration starts selected, and if none matches, none is. Each click
	 * posts ChangeDefaultConfiguration with the type and that item's name.
	 */
	private void updateMenuItems(final String configurationType, final String defaultConfiguration)
	{
		Localization localization = ConfigurationsManager.getInstance().getLocalizationForPluginType(configurationType);
		final String menuName     = localization.convertString("menu.entry.name").getString();
		ArrayList<String> items   = ConfigurationsManager.getInstance().getConfigurationsNames(configurationType);
		ButtonGroup group = new ButtonGroup();
		for (final String item : items) 
		{
			AbstractAction action = new AbstractAction()
			{
				public void actionPerformed(ActionEvent e) 
				{
					ChangeDefaultConfiguration changeMessage = new ChangeDefaultConfiguration(configurationType, item);
					MessageDispatcher.getInstance().postMessage(changeMessage);
				}
			};
			action.putValue(AbstractAction.NAME, item);
			frame.addRadioMenuItem(menuName, action, group, item.equals(defaultConfiguration));
		}
	}
	
	/**
	 * Controllers are updated first, then the frame's non-power-of-two texture support is stored
	 * in the model, then renderers are updated, so renderers read the flag stored in this same
	 * pass. The title is rebuilt only when the model holds "HUSCORE_TIME".
	 */
	public void emitRenderingToken()
	{
		// emit updating of controllers
		emitToken("UPDATE_CONTROLERS");
		getModel().addSimpleProperty("IsNonPowerOf2TexturesSupported", 
									 frame.isNonPowerOf2TexturesSupported(),
									 true);
		
		// emit updating of renderers
		emitToken("UPDATE_RENDERERS");
		
		// update main frame title with level, score and elapsed time
		if(getModel() != null && getModel().getObject("HUSCORE_TIME") != null)
		{
			
			String l_levelName = getModel().getString("CURRENT_LEVEL");
			// Keeps the text after the first underscore found from index 2 onward. For "a_b_c" the
			// search finds index 3, giving "c". With no such underscore, indexOf returns -1 and
			// the whole name is kept.
			String l_levelNameA = l_levelName.substring(l_levelName.indexOf("_", 2) + 1);

				// The float time is truncated, so 125.9 becomes 125 seconds.
				int l_elapsedSeconds  = (int)((float)getModel().getObject("HUSCORE_TIME"));

				// The calendar is lenient, so surplus seconds roll into larger fields. For
				// example, 125 gives minute 2 and second 5. 3725 gives hour 1, minute 2 and second
				// 5, and the title shows only 02:05.
				Calendar l_calendar = new GregorianCalendar(0, 0, 0, 0, 0, l_elapsedSeconds);
				int l_minutes = l_calendar.get(Calendar.MINUTE);
				int l_seconds = l_calendar.get(Calendar.SECOND);
				// Pads to two digits, so 5 becomes "05".
				String l_minutesStr = String.format("%1$02d", new Integer(l_minutes));
				String l_secondsStr = String.format("%1$02d", new Integer(l_seconds));

				// The model must hold a Boolean here and an Integer under "HUSCORE_SCORE", since
				// both are cast and unboxed directly.
				boolean l_isFullscreen = (Boolean)getModel().getObject("FullscreenIsFullscreen");
				String l_score = mLocalization.convertString("title.score").getString(new String[]{Integer.toString((Integer)getModel().getObject("HUSCORE_SCORE"))});
				String l_time = mLocalization.convertString("title.time").getString(new String[]{l_minutesStr, l_secondsStr});
				// The frames-per-second figure is appended to the title only in dev mode.
				frame.updateTitle(l_isFullscreen,
								  "Mahjong Mac In Poculis - v4.2 - 2011 - " + l_levelNameA + " - " + (Main.isDevMode() ? " FPS = " + frame.getFPS() + " " : ""),
								  l_score,
								  l_time);
				
		}
	}
	
	/** "abstract" methods realization **/
	protected void onWorkingConfigurationChanged() {}
	protected final String getConfigurationFilesType() {return null;}
	
	public void initialize()
	{
		// These two tokens are handled in onTokenHandled.
		addAcceptedToken("SHOW_MAIN_WINDOW");
		addAcceptedToken("HIDE_MAIN_WINDOW");
		// attach itself as observer to all necessary notifications
		MessageDispatcher dsp = MessageDispatcher.getInstance();
		dsp.attachObserver(this, PublishNewConfigurationBeingUsed.class);
		dsp.attachObserver(this, CreateApplicationControlButton.class);		
		dsp.attachObserver(this, ForceDefaultConfigurationInMainWindowMenu.class);
		dsp.attachObserver(this, ResetApplicationControlButtons.class);
		dsp.attachObserver(this, GamePaused.class);
		dsp.attachObserver(this, UpdateConfigurationMenu.class);
		dsp.attachObserver(this, ChangeMainWindowUpperPaneBackground.class);
		dsp.attachObserver(this, FinishApplicationControlButton.class);
		dsp.attachObserver(this, FirstFrameRendered.class);
		
		// The window is given the full screen size.
		Dimension dim       = lorrevio.utils.System.getScreenSize();
		int l_width         = dim.width;
		int l_height        = dim.height;
		GraphicsDevice l_device    = lorrevio.utils.System.getScreenDevice();
		boolean l_isFullscreen     = l_device.isFullScreenSupported();
		l_isFullscreen     = false;
		// create main frame's instance
		frame = new MainFrame(this, l_width, l_height);
		frame.setResizable(!l_isFullscreen);
		frame.setUndecorated(l_isFullscreen);
		if(!l_isFullscreen)
		{
			// Since the window is as large as the screen, both offsets come to zero and the window
			// sits at the top-left corner.
			frame.setLocation(dim.width/2 - l_width/2, dim.height/2 - l_height/2);
		}
		else
		{
			l_device.setFullScreenWindow(frame);
		}

		boolean l_displayChangeSupported = l_device.isDisplayChangeSupported();
		if(l_isFullscreen && l_displayChangeSupported)
		{
            // Asks for 32 bits per pixel at 72 Hz, only when in full-screen mode and the device
            // allows display changes.
            DisplayMode l_dm = new DisplayMode(l_width, l_height, 32, 72);
            l_device.setDisplayMode(l_dm);
		}
		
        frame.setVisible(true);
	}

	/**
	 * Detaching comes first, so messages dispatched afterwards do not reach a disposed frame.
	 * Afterwards getFrame returns null, and calling destroy again skips the frame block.
	 */
	public void destroy()
	{
		// detach itself from all notifications
		MessageDispatcher.getInstance().detachObserver(this);
		// destroy frame window
		if(frame != null)
		{
			frame.setVisible(false);
			frame.destroy();
			frame.dispose();
			frame = null;
		}
	}
	
	protected boolean onTokenHandled(String token, int count)
	{
		if(token.equals("SHOW_MAIN_WINDOW"))
		{
			frame.setVisible(true);
			frame.setSize(frame.DIALOG_WIDTH + 1, frame.DIALOG_HEIGHT);
		}
		else if(token.equals("HIDE_MAIN_WINDOW"))
		{
			frame.setVisible(false);
		}
		// Returns false for every token, whether or not it was one of the two accepted ones.
		return false;
	}
	
	/** Properti(es) / getter(s) / setter(s) **/
	public MainFrame getFrame(){return frame;}
	/**
	 * Replaces the frame used by every handler, and destroy disposes whichever frame is set at
	 * that time.
	 */
	public void setFrame(MainFrame val){frame = val;}

	public Localization getLocalization(){
		return mLocalization;
	}

}
