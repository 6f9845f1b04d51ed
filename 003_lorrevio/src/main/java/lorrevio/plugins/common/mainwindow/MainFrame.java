/*
 * Builds the main Swing window: a fixed-height strip of icon buttons across the top and a
 * GamePanel filling the rest, both placed by absolute bounds in a null layout. The constructor
 * sizes and maximizes the frame, registers it in the plugin model, builds both panels and hooks
 * resize and focus listeners. It then creates an animator that drives the game canvas and the
 * upper panel, and starts it. On every resize, DIALOG_WIDTH and DIALOG_HEIGHT are reloaded from
 * the frame bounds before panels and buttons are repositioned. Window closing and ambience choices
 * become messages posted to the shared MessageDispatcher.
 */
package lorrevio.plugins.common.mainwindow;

import lorrevio.Main;
import lorrevio.configurations.AmbienceDefinition;
import lorrevio.configurations.AmbienceDefinitionManager;
import lorrevio.utils.BackgroundImagePanel;
import lorrevio.utils.Pair;
import lorrevio.utils.image.ImageLoader;
import lorrevio.utils.jogl.IPAnimator;
import lorrevio.utils.jogl.IPFPSAnimator;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.localization.LocalizationStringInfo;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.configurations.AmbienceChanged;
import lorrevio.utils.messages.configurations.ChangeDefaultConfiguration;
import lorrevio.utils.messages.configurations.ForceDefaultConfigurationInMainWindowMenu;
import lorrevio.utils.messages.system.QuitCurrentGame;
import lorrevio.utils.messages.system.StartMainScreenFadeIn;
import lorrevio.utils.messages.system.StopMainScreenFadeIn;

import java.awt.Canvas;
import java.awt.Cursor;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ComponentAdapter;
import java.awt.event.ComponentEvent;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.awt.event.WindowEvent;
import java.awt.event.WindowListener;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.Map;
import java.util.Set;

import javax.swing.AbstractAction;
import javax.swing.Action;
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.JPopupMenu;
import javax.swing.JRadioButtonMenuItem;
import javax.swing.RepaintManager;
import javax.swing.SwingConstants;

public class MainFrame
	extends JFrame
{
	/**
	 * Both start at -1 and are overwritten by the constructor arguments, then by updateScreenSizes
	 * on each resize; the layout code reads these fields rather than querying component sizes.
	 */
	public	int	DIALOG_WIDTH	= -1;
	public	int	DIALOG_HEIGHT	= -1;

	/**
	 * Every upper button gets exactly this size, and the width is also the horizontal step between
	 * buttons.
	 */
	public static final int UPPER_PANEL_BUTTON_WIDTH		= 74;
	public static final int UPPER_PANEL_BUTTON_HEIGHT   	= 82;	

	/**
	 * Height of the top strip; the game panel begins at this y offset.
	 */
	private static final int UPPER_PANEL_HEIGHT 	= 82;

	private BackgroundImagePanel		upperPanel 		= null;
	private GamePanel					game 			= null;
	/**
	 * Mirrors the buttons added to upperPanel, in insertion order, so updateButtonsBounds can lay
	 * out just the buttons.
	 */
	private LinkedList<JButton> 		upperPanelButtons = new LinkedList<JButton>();
	private LinkedList<JButton> 		lowerPanelButtons = new LinkedList<JButton>();
	/**
	 * Set only through setCanvas; the animator uses game.getCanvas() instead.
	 */
	private Canvas						canvas			= null;

	private JMenuBar 					menuBar			= null;

	private Localization 				localization	= null;	
	/**
	 * Chosen in the constructor and nulled by destroy, after which startRendering and
	 * stopRendering do nothing.
	 */
	private IPAnimator 					animator;

	public MainFrame(MainWindowPlugin parent, int p_dialogWidth, int p_dialogHeight)
	{
		DIALOG_WIDTH 	= p_dialogWidth;
		DIALOG_HEIGHT 	= p_dialogHeight;		

        setSize(p_dialogWidth, p_dialogHeight);
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));

        // Publishes this frame in the plugin model under the key "MainJFrame".
        parent.getModel().addSimpleProperty("MainJFrame", this, true);

        localization = parent.getLocalization();

        // Must follow the localization assignment, because initializeFrame loads the window icon
        // through it.
        initializeFrame();

        // Built before updateScreenSizes runs, so its first height comes from the requested dialog
        // height; resizePanels below corrects it.
        game = new GamePanel(0, getMiddlePanelYMin(), DIALOG_WIDTH, getMiddlePanelYMax(), parent);

		upperPanel          = new BackgroundImagePanel(localization.convertString("background.image").getString(), ImageLoader.SIZE_AUTO);
		
		// With null layouts, children move only through the explicit setBounds and resize calls in
		// this class.
		upperPanel.setLayout(null);
		game.setLayout(null);			
		
		add(upperPanel);		
        add(game);

        // Re-reads the bounds after maximizing so the first layout matches the real frame size,
        // not the requested one.
        updateScreenSizes();
        resizePanels();
		
		// Order matters: sizes first, then panels, then buttons, because the later steps read
		// DIALOG_WIDTH and DIALOG_HEIGHT.
		addComponentListener(new ComponentAdapter() {
			public void componentResized(ComponentEvent e) {
				updateScreenSizes();
				resizePanels();		
				updateButtonsBounds();																
			}
		});	

		        
		addFocusListener(new FocusListener() {
			public void focusGained(FocusEvent e) {
				// Marks the whole upper panel dirty and paints it at once, instead of queuing an
				// ordinary repaint.
				RepaintManager rm = RepaintManager.currentManager(upperPanel);
				rm.markCompletelyDirty(upperPanel);
				rm.paintDirtyRegions();
				System.out.print("Focus gain");
			}

			public void focusLost(FocusEvent e) {
				System.out.print("Focus lost");
			}
		});	

        setExtendedState(JFrame.MAXIMIZED_BOTH);
        
        // Used only by IPFPSAnimator; in dev mode IPAnimator is built without a frame rate.
        int frameRate = 80;

        if (Main.isDevMode()) {
        	animator = new IPAnimator(game.getCanvas());
        } else {        	
        	animator = new IPFPSAnimator(game.getCanvas(), frameRate);
        }
        
        // Registered so the animator drives it along with the canvas; destroy removes both.
        animator.add(upperPanel);        	        				

        startRendering();						
	}
	
	public int getFPS() {
		return game.getFPS();
	}	

	/**
	 * Buttons are appended left to right, and all of them are re-laid out after each add; the
	 * synchronized methods share one lock, so the list isn't changed mid-layout.
	 */
	public synchronized void addUpperPanelButton(AbstractAction action) {
		JButton button = new JButton(action);

		// Transparent, with the text centered under the icon, so the panel background shows around
		// it.
		button.setFont(new Font("Default", Font.BOLD, 11));
		button.setOpaque(false);
		button.setIconTextGap(0);
		button.setMargin(new Insets(0, 0, 0, 0));
		button.setContentAreaFilled(false);
		button.setHorizontalTextPosition(SwingConstants.CENTER);
		button.setVerticalTextPosition(SwingConstants.BOTTOM);
		button.setAlignmentX(JButton.LEFT_ALIGNMENT);
		button.setAlignmentY(JButton.CENTER_ALIGNMENT);		

		upperPanelButtons.add(button);
		upperPanel.add(button);

		updateButtonsBounds();		
	}	

	public synchronized void addGameDynamicInformationsPanel() {
	}	

	public void forceRedrawOfUpperPanel() {
		upperPanel.invalidate();	
		upperPanel.paintImmediately(upperPanel.getBounds());
	}

	/**
	 * removeAll also drops any non-button children of upperPanel.
	 */
	public synchronized void resetUpperPanelButtons() {
		upperPanelButtons.clear();
		upperPanel.removeAll();		
	}	

	/**
	 * Places the buttons at x = 0, 74, 148 and so on, along the top edge at 74x82 each; with three
	 * buttons, the last one spans x 148 to 222.
	 */
	private synchronized void updateButtonsBounds() {
		int upperButtonsSpace  = 0;

		int upperCount = upperPanelButtons.size();
		if ( upperCount > 0 ) {
			final int upperPanelWidth     = DIALOG_WIDTH;
			final int upperWidth       	  = (upperCount * UPPER_PANEL_BUTTON_WIDTH) + (upperCount - 1) * upperButtonsSpace;			

			int startx = 0;
			int starty = 0;

			for (javax.swing.JButton button : upperPanelButtons) {
				button.setBounds(startx, starty, UPPER_PANEL_BUTTON_WIDTH, UPPER_PANEL_BUTTON_HEIGHT);
				startx += UPPER_PANEL_BUTTON_WIDTH;	
			}
		}
	}

	public boolean isNonPowerOf2TexturesSupported() {
		return game.isNonPowerOf2TexturesSupported();
	}

	/**
	 * These are the full frame bounds, decorations included; the insets are subtracted later in
	 * getMiddlePanelYMax.
	 */
	private void updateScreenSizes() {
		Rectangle bounds = getBounds();
		DIALOG_HEIGHT = bounds.height;
		DIALOG_WIDTH  = bounds.width;
	}

	/**
	 * The upper strip takes the full width and y 0 to 82, and the game panel starts at y 82 with
	 * the height from getMiddlePanelYMax.
	 */
	private void resizePanels() {
		int uMin = getUpperPanelYMin();
		int uMax = getUpperPanelYMax();

		int mMin = getMiddlePanelYMin();
		int mMax = getMiddlePanelYMax();
		
		upperPanel.setBounds	(0, uMin, DIALOG_WIDTH, uMax);
		game.resize(0, mMin, DIALOG_WIDTH, mMax);
	}

	private int getUpperPanelYMin() {
		return 0;
	}

	private int getUpperPanelYMax() {
		return UPPER_PANEL_HEIGHT;
	}	

	private int getMiddlePanelYMin() {
		return getUpperPanelYMax();
	}	
	
	/**
	 * Frame height minus the strip and the top and bottom insets, less 20 more in dev mode; for
	 * example, 1080 - 82 - 30 - 8 = 960 with 30/8 insets outside dev mode.
	 */
	private int getMiddlePanelYMax() {
		Insets i = getInsets();		
		return DIALOG_HEIGHT - UPPER_PANEL_HEIGHT - i.top - i.bottom - (Main.isDevMode() ? 20 : 00);
	}

	public void startRendering() {
		if (animator != null) {
			animator.start();
		}
	}

	public void stopRendering() {
		if (animator != null) {
			animator.stop();
		}	
	}

	/**
	 * Detaches the canvas and panel, stops the animator, then waits 200 ms so rendering can wind
	 * down before game.destroy releases the panel.
	 */
	public void destroy() {

		animator.remove(game.getCanvas());		
		animator.remove(upperPanel);		

		stopRendering();

		try {
			Thread.sleep(200);
		} catch (InterruptedException ex) {
			ex.printStackTrace();
		}

		animator = null;
		game.destroy();

	}

	public void updateTitle(boolean p_isFullscreen, String p_mainTitle, String p_score, String p_time) {
		// In fullscreen, score and time are appended, as in "Title  [120, 03:15]"; otherwise the
		// main title stands alone.
		String l_result = p_mainTitle + (p_isFullscreen ? "  [" + p_score + ", " + p_time + "]" : "");

		// setTitle is skipped when the text is unchanged, so repeated calls with the same values
		// cost nothing.
		if (!getTitle().equals(l_result))
			setTitle(l_result);
	}




	private void initializeFrame()
	{
		setLayout(null);

	    setTitle("Mahjong Mac In Poculis - v4.2 - 2011");

	    setIconImage(ImageLoader._loadBufferedImage(localization.convertString("window.icon").getString(), ImageLoader.SIZE_AUTO));

		if (Main.isDevMode()) {
			menuBar = new JMenuBar();
			setJMenuBar(menuBar);

			// Heavyweight popups keep the menus from being drawn beneath the heavyweight AWT
			// canvas.
			JPopupMenu.setDefaultLightWeightPopupEnabled(false);

			initializeAmbiencesMenu();
		}

		addWindowListener(new WindowListener()
				{
					public void windowActivated  (WindowEvent  e){}
					public void windowClosed     (WindowEvent  e){}
					// Closing doesn't exit directly: QuitCurrentGame is posted, and
					// DO_NOTHING_ON_CLOSE stops Swing from hiding or disposing the frame itself.
					public void windowClosing    (WindowEvent  e)
					{
						MessageDispatcher.getInstance().postMessage(new QuitCurrentGame());						
					}
					public void windowDeactivated(WindowEvent  e){}
					public void windowDeiconified(WindowEvent  e){}
					public void windowIconified  (WindowEvent  e){}
					public void windowOpened     (WindowEvent  e){}
				}
		);

	    setDefaultCloseOperation  (DO_NOTHING_ON_CLOSE	);

		// Paints at once when a Graphics is available; otherwise only a repaint is queued.
		Graphics   g          = getGraphics();

		if (g != null) {
			update     (g                  );
		}
		else {
			repaint    (                   );
		}


		try {
			Thread.sleep(200);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}


	/**
	 * One radio item per ambience from AmbienceDefinitionManager, with the current one
	 * pre-selected; the ButtonGroup keeps the selection single.
	 */
	@SuppressWarnings("serial")
	private void initializeAmbiencesMenu() {		
		LocalizationStringInfo l_infosName = localization.convertString("menu.ambiences.name");		
		LocalizationStringInfo l_infosDescription = localization.convertString("menu.ambiences.description");

		// Fallback label and tooltip when localization returns null.
		String l_name = l_infosName != null ? l_infosName.getString() : "Ambiences";
		String l_tooltip = l_infosDescription != null ? l_infosDescription.getString() : "";
		JMenu menu = new JMenu(l_name);
		menu.setToolTipText(l_tooltip);

		ButtonGroup l_group = new ButtonGroup();

		int n = AmbienceDefinitionManager.getInstance().getAmbienceDefinitionCount();

		for (int a = 0; a < n; a++) {

			final AmbienceDefinition l_ambience = AmbienceDefinitionManager.getInstance().getAmbienceDefinitionAt(a);

			AbstractAction action = new AbstractAction() {
				public void actionPerformed(ActionEvent event) {									
					// Runs on a new thread so the sleeps don't block the event dispatch thread:
					// fade-in with the loading image, a 1 s wait, the ambience switch,
					// configuration messages, AmbienceChanged, then the end of the fade.
					new Thread(new Runnable() {
						public void run() {
							try {
								Thread.sleep(100);
								MessageDispatcher.getInstance().postMessage(new StartMainScreenFadeIn(l_ambience.getLoading()));
								Thread.sleep(1000);							
							} catch (InterruptedException ex) {
								// After an interruption, the ambience switch still goes ahead.
								ex.printStackTrace();
							}
							//inform model of the default configurations change
							AmbienceDefinitionManager.getInstance().setCurrentAmbienceDefinition(l_ambience.getName());

							Map<String, String> l_map = l_ambience.getMap();
							Set<Map.Entry<String, String>> set = l_map.entrySet();
							for (Map.Entry<String, String> e : set) {
								Message l_msg = new ChangeDefaultConfiguration(e.getKey(), e.getValue());

								// The "models" entry gets neither a configuration change nor a
								// menu sync, although its message object is still built.
								if (!e.getKey().equals("models")) {
									MessageDispatcher.getInstance().postMessage(l_msg);
									MessageDispatcher.getInstance().postMessage(new ForceDefaultConfigurationInMainWindowMenu(e.getKey(), e.getValue()));
								}
							}

							MessageDispatcher.getInstance().postMessage(new AmbienceChanged());							
							
							MessageDispatcher.getInstance().postMessage(new StopMainScreenFadeIn());							
						}
					}).start();

				}
			};

			action.putValue(Action.NAME, l_ambience.getName());

			action.putValue(Action.SMALL_ICON, ImageLoader._loadImageIcon(l_ambience.getPreviewIcon(), ImageLoader.SIZE_AUTO));						

			JRadioButtonMenuItem l_item = new JRadioButtonMenuItem(action);
			l_item.setSelected(l_ambience.getName().equals(AmbienceDefinitionManager.getInstance().getCurrentAmbienceDefinitionName()) ? true : false);

			l_group.add(l_item);
			menu.add(l_item);
		}		

		menuBar.add(menu);	
	}

	/**
	 * Pairs each added menu with the ButtonGroup shared by its radio items; the group starts null
	 * and is set by the first addRadioMenuItem call.
	 */
	ArrayList<Pair<JMenu, ButtonGroup>> menus = new ArrayList<Pair<JMenu, ButtonGroup>>();

	/**
	 * Menus are later found by their displayed text, so two menus with the same name are told
	 * apart only by list order.
	 */
	public void addMenu(String name,String tooltip) {

		JMenu menu = new JMenu(name);
		menu.setToolTipText(tooltip);

		menus.add(new Pair<JMenu, ButtonGroup>(menu, null));
		menuBar.add(menu);

		validate();
	}

	/**
	 * Adds to the first menu whose text matches; nothing happens if none matches.
	 */
	public void addMenuItemBasic(String p_menuName, Action p_action) {
		for (Pair<JMenu, ButtonGroup> pair : menus) {
			JMenu l_menu = pair.getKey();

			if (l_menu.getText() != null && l_menu.getText().equals(p_menuName)) {
				JMenuItem item = new JMenuItem();

				item.setAction(p_action);
				l_menu.add(item);
				break;
			}
		}		
	} 

	public void addRadioMenuItem(String p_menuName, Action p_action, ButtonGroup p_group, boolean p_isSelected) {
		// Without a group, no radio item is added.
		if (p_group == null) {
			return;
		}		

		for (Pair<JMenu, ButtonGroup> pair : menus) {
			JMenu l_menu = pair.getKey();

			if (l_menu.getText() != null && l_menu.getText().equals(p_menuName)) {					
				// "Name" is the value of Action.NAME, so this is the label the item will show.
				String l_itemName =  (String)p_action.getValue("Name");

				int n = l_menu.getItemCount();
				for (int a = 0; a < n; a++) {
					if (l_menu.getItem(a) != null) {	
						JMenuItem l_cMenuItem = l_menu.getItem(a);

						if (l_cMenuItem.getText() != null) {
							String l_cMenuItemName = l_cMenuItem.getText();

							// An item with the same text already exists, so the duplicate is
							// ignored.
							if (l_cMenuItemName.equals(l_itemName)) {
								return;
							}
						}
					}
				}			

				JMenuItem item = new JRadioButtonMenuItem();

				// The first group supplied for a menu stays fixed; groups passed later for that
				// menu are ignored.
				if (pair.getValue() == null) {
					pair.setValue(p_group);
				}

				pair.getValue().add(item);
				item.setSelected(p_isSelected);
				item.setAction(p_action);
				l_menu.add(item);
				break;
			}
		}		
	} 

	/**
	 * There is no break, so every menu with this text gets a separator.
	 */
	public void addMenuItemSeparator(String menuName) {
		for (Pair<JMenu, ButtonGroup> pair : menus) {
			JMenu menu = pair.getKey();

			if (menu.getText() != null && menu.getText().equals(menuName)) {
				menu.addSeparator();
			}
		}			
	} 


	public GamePanel getGame() {
		return game;
	}


	/**
	 * Only replaces the field; nothing is added to the frame or registered with the animator.
	 */
	public void setGame(GamePanel val) {
		game = val;
	}


	public Canvas getCanvas() {
		return canvas;
	}


	public void setCanvas(Canvas val) {
		canvas = val;
	}


	public BackgroundImagePanel getUpperPanel() {
		return upperPanel;
	}


	/**
	 * Only replaces the field; the old panel stays in the frame and registered with the animator.
	 */
	public void setUpperPanel(BackgroundImagePanel val) {
		upperPanel = val;
	}



}
