package lorrevio.plugins.mahjong.headuptutorialcontroler;

import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.Timer;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameAdvice;
import lorrevio.utils.messages.game.GameShowInGameTutorial;
import lorrevio.utils.messages.inputs.InputMouseButtonUp;
import lorrevio.utils.messages.inputs.InputMouseMotion;

import java.awt.Dimension;

import javax.vecmath.Vector4f;

/**
 * The plugin responsible of displaying the tutorial of the game.
 */
public class HeadUpTutorialControlerPlugin extends ControlerPlugin {
	/** State when the tutorial is waiting to be start. */
	static public final int STATE_WAITING_FOR_START = 0;
	/** State when the player is shown the first page message. */
	static public final int STATE_PAGE1 = 1;
	/** State when the player is shown the second page message. */
	static public final int STATE_PAGE2 = 2;
	/** State when the player is shown the third page message. */
	static public final int STATE_PAGE3 = 3;
	/** State when the player is shown the fourth page message. */
	static public final int STATE_PAGE4 = 4;
	/** State when the player is shown the fifth page message. */
	static public final int STATE_PAGE5 = 5;
	/** State when the tutorial window is closed. */
	static public final int STATE_FINISHING = 6;
	
	/** Number of available states. */
	static public final int STATE_COUNT = 7;

	/** Time needed to display the tutorial when switching to other states. */
	private final float TIME_TO_APPEAR = 1.0f;
	/** Time needed to fade in or fade out the text in the tutorial. */
	private final float TIME_TO_FADE_TEXT = 0.3f;
	/** Time to scale the next / prev buttons when mouse is on them. */
	private final float TIME_TO_SCALE_BUTTON = 1.0f;

	/** Texture containing tutorial info. */
	private final String TUTORIAL_TEXTURE = "data/common/gfx/fullscreen.png";

	private final Dimension TUTORIAL_INSETS = new Dimension(20, 20);
	private final Vector4f TUTORIAL_TEXT_COLOR = new Vector4f(0, 0, 0, 1);
	private final Vector4f TUTORIAL_BACKGROUND_UV = new Vector4f(0, 0.5f,
			0.75f, 0.5f);
	private final Vector4f TUTORIAL_BACKGROUND_POS = new Vector4f();
	private final Vector4f TUTORIAL_PREV_PAGE_ICON_UV = new Vector4f(0.75f,
			0.375f, 0.125f, 0.125f);
	private final Vector4f TUTORIAL_PREV_PAGE_ICON_POS = new Vector4f();
	private final Vector4f TUTORIAL_NEXT_PAGE_ICON_UV = new Vector4f(0.875f,
			0.375f, 0.125f, 0.125f);
	private final Vector4f TUTORIAL_NEXT_PAGE_ICON_POS = new Vector4f();
	private final Vector4f TUTORIAL_EXIT_PAGE_ICON_UV = new Vector4f(0.75f,
			0.25f, 0.125f, 0.125f);
	private final Vector4f TUTORIAL_EXIT_PAGE_ICON_POS = new Vector4f();

	/** Time elapsed in current animation state. Can be negative. */
	private float elapsedTimeGlobal = 0.0f;
	/** Time only used for the fading of the text. Can be negative. */
	private float elapsedTimeTextAlpha = 0.0f;

	/** Current state of the tutorial. */
	private int currentState = STATE_WAITING_FOR_START;

	/** Text that is presently displayed. */
	private String currentTextToShow = "";

	/** Current page visible on the HUD. */
	private String currentPageToShow = "";

	/**
	 * Used for fade in or switching states. Ranges are [-1.0, 0.0] for STATE_X
	 * -> STATE_WAITING_FOR_START and [0.0, 1.0] for STATE_WAITING_FOR_START ->
	 * STATE_X
	 */
	private float currentGlobalAlpha = 0.0f;

	/**
	 * Corresponds to alpha on the HUD.
	 * 
	 * Ranges are [-1.0, 0.0] for STATE_X -> STATE_WAITING_FOR_START and [0.0,
	 * 1.0] for STATE_WAITING_FOR_START -> STATE_X
	 */
	private float currentTextAlpha = 0.0f;
	private String nextTextToShowWhenTextAlphaGreaterThanZero = "";
	private String nextTextPageToShowWhenTextAlphaGreaterThanZero = "";

	/** Time to scale the previous page button. */
	private float elapsedTimeButtonPrev = 0.0f;
	/** Time to scale the next page button. */
	private float elapsedTimeButtonNext = 0.0f;
	/** Time to scale the quit button. */
	private float elapsedTimeButtonQuit = 0.0f;

	/** Indicates if the mouse cursor is on the previous page button. */
	private boolean mouseOverPrevButton = false;
	/** Indicates if the mouse cursor is on the next page button. */
	private boolean mouseOverNextButton = false;
	/** Indicates if the mouse cursor is on the quit button. */
	private boolean mouseOverQuitButton = false;
	/** Indicates if the player is hovering on the icon to start the tutorial. */
	private boolean isMouseOverStartIcon = false;
	/** Accumulates time to make the icon to start the tutorial pulse. */
	private float startIconAccumulatedTime = 0.0f;
	/** The rectangle of the start icon. */
	private Vector4f startIconRectangle = new Vector4f();

	private Vector4f startIconUV = new Vector4f(0.75f, 0.0f, 0.25f, 0.25f);

	/** Time elapsed since the last advice message was sent. */
	private float elapsedTimeSinceLastAdvice = 0.0f;

	/** Localization for the tutorial */
	private Localization mLocalization = null;

	/**
	 * Constructor.
	 * 
	 * @param initialModel
	 *            The first model for the plugin.
	 * @param fileLoadingPrefix
	 *            The prefix to append of relative paths
	 */
	public HeadUpTutorialControlerPlugin(Model initialModel,
			String fileLoadingPrefix) {
		super("headuptutorialcontroler", 0.79f, initialModel, fileLoadingPrefix);
		mLocalization = new Localization(
				"lorrevio.plugins.mahjong.headuptutorialcontroler.headUpTutorialControllerPluginLocalization");
	}

	/**
	 * Called when getting a message.
	 * 
	 * @param msg
	 *            Message to process.
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);

		if (msg instanceof GameShowInGameTutorial) {
			// The in-game request jumps to page 1 from any state, including while the window is
			// closing.
			gotoState(STATE_PAGE1);
		} else if (msg instanceof InputMouseMotion) {
			InputMouseMotion imm = (InputMouseMotion) msg;
			int dx = (Integer) getModel().getObject("CANVAS_WIDTH");
			int dy = (Integer) getModel().getObject("CANVAS_HEIGHT");
			int mouseX = imm.getX();
			// Input Y is flipped against the canvas height so it matches the bottom-up coordinates
			// used by the icon rectangles.
			int mouseY = dy - imm.getY();

			if (isMouseInRectangle(mouseX, mouseY, startIconRectangle)) {
				isMouseOverStartIcon = true;
			} else {
				isMouseOverStartIcon = false;
			}

			mouseOverPrevButton = isMouseInRectangle(mouseX, mouseY,
					TUTORIAL_PREV_PAGE_ICON_POS);
			mouseOverNextButton = isMouseInRectangle(mouseX, mouseY,
					TUTORIAL_NEXT_PAGE_ICON_POS);
			mouseOverQuitButton = isMouseInRectangle(mouseX, mouseY,
					TUTORIAL_EXIT_PAGE_ICON_POS);
		} else if (msg instanceof InputMouseButtonUp) {
			InputMouseButtonUp imm = (InputMouseButtonUp) msg;
			int dx = (Integer) getModel().getObject("CANVAS_WIDTH");
			int dy = (Integer) getModel().getObject("CANVAS_HEIGHT");
			int mouseX = imm.getX();
			int mouseY = dy - imm.getY();

			if (isMouseInRectangle(mouseX, mouseY, startIconRectangle)
					&& currentState == STATE_WAITING_FOR_START) {
				gotoState(STATE_PAGE1);
			}

			// Previous on the first page closes the tutorial instead of stepping back. This check
			// runs before the next and exit checks, so a click that changes the state here is
			// tested against the new state below.
			if (isMouseInRectangle(mouseX, mouseY, TUTORIAL_PREV_PAGE_ICON_POS)) {
				if (currentState > STATE_PAGE1 && currentState < STATE_FINISHING) {
					gotoState(currentState - 1);
				} else {
					// Quit tutorial
					gotoState(STATE_FINISHING);
				}
			}
			// Next on page 5 moves to STATE_FINISHING, which closes the tutorial.
			if (currentState > STATE_WAITING_FOR_START
					&& currentState < STATE_FINISHING
					&& isMouseInRectangle(mouseX, mouseY,
							TUTORIAL_NEXT_PAGE_ICON_POS)) {
				gotoState(currentState + 1);
			}

			if (currentState > STATE_WAITING_FOR_START
					&& currentState < STATE_FINISHING
					&& isMouseInRectangle(mouseX, mouseY,
							TUTORIAL_EXIT_PAGE_ICON_POS)) {
				gotoState(STATE_FINISHING);
			}
		}
	}

	/**
	 * Gets the type of files to discover for the plugin / game.
	 * 
	 * @return Name of configuration files to discover for this plugin.
	 */
	@Override
	final protected String getConfigurationFilesType() {
		return "null";
	}

	/**
	 * Called when plugin is initialized.
	 */
	@Override
	public void initialize() {
		super.initialize();

		MessageDispatcher.getInstance()
				.attachObserver(this, InputMouseMotion.class);
		MessageDispatcher.getInstance().attachObserver(this,
				InputMouseButtonUp.class);
		MessageDispatcher.getInstance().attachObserver(this,
				GameShowInGameTutorial.class);

		// Opens the tutorial at startup when the model flag is non-zero.
		if (getModel().getInt("SHOW_HELP_ON_START") != 0) {
			gotoState(STATE_PAGE1);
		}
	}

	/**
	 * Called when plugin is finishing.
	 */
	@Override
	public void destroy() {
		super.destroy();
	}

	/**
	 * Updates the plugin.
	 */
	@Override
	protected void update() {
		// Caps the time step at 0.1 s so a long frame cannot skip a whole fade or button pulse.
		float dt = Math.min(0.1f, (float) Timer.GLOBAL.getDt());
		Model model = getModel();
		int dx = (Integer) model.getObject("CANVAS_WIDTH");
		int dy = (Integer) model.getObject("CANVAS_HEIGHT");

		// Update member variables.
		if (isMouseOverStartIcon)
			startIconAccumulatedTime += dt;
		else
			startIconAccumulatedTime = 0.0f;

		// Compute the rectangle of the icon to start the tutorial.
		try {
			final float dxf = (float) dx;
			final float dyf = (float) dy;
			final float cx = 0.93f * dxf;
			final float cy = 0.97f * dyf;
			// The icon pulses between 2.5% and 3.5% of the canvas height, one cycle every 2/3 s
			// while hovered; its width equals its height so it stays square.
			final float cdy = (0.03f + 0.005f * (float) Math
					.cos(startIconAccumulatedTime * 3.0f * Math.PI)) * dyf;
			final float cdx = cdy;
			startIconRectangle.set(cx - cdx * 0.5f - 0.09f * dyf, cy - cdy
					* 0.5f, cdx, cdy);
		} catch (Exception e) {
			// Fallback rectangle if the canvas size is missing or not an Integer, so the start
			// icon still has a clickable area.
			startIconRectangle.set(20.0f, 20.0f, 100.0f, 70.0f);
		}

		updateMemberVariable(dt);

		String text = currentTextToShow;
		String textPage = currentPageToShow;
		// Eases the linear alpha with a quarter sine; abs() makes fade-out mirror fade-in.
		// Example: |alpha| 0.5 gives about 0.71.
		float globalAlpha = (float) Math.sin(Math.PI / 2.0f
				* Math.abs(currentGlobalAlpha));
		TUTORIAL_TEXT_COLOR.w = (float) Math.sin(Math.PI / 2.0f
				* Math.abs(currentTextAlpha));

		// The panel is pinned 20 px from the left and 320 px below the top of the canvas, with a
		// size of 450 x 300.
		TUTORIAL_BACKGROUND_POS.set(20.0f, dy - 320, 450.0f, 300.0f);

		float iconsY = TUTORIAL_BACKGROUND_POS.y + 25.0f;
		final float iconsDX = 40.0f;
		final float iconsDY = 40.0f;
		final float sinFactor = 2.0f * (float) Math.PI;

		// Compute rectangle for the tutorial's buttons.
		float offsetW = (float)(3.0 * Math
				.sin(sinFactor * elapsedTimeButtonPrev));
		TUTORIAL_PREV_PAGE_ICON_POS.set(220.0f - offsetW / 2.0f, iconsY
				- offsetW / 2.0f, iconsDX + offsetW, iconsDY + offsetW);
		
		offsetW = (float)(3.0 * Math
				.sin(sinFactor * elapsedTimeButtonNext));
		TUTORIAL_NEXT_PAGE_ICON_POS.set(330.0f - offsetW / 2.0f, iconsY
				- offsetW / 2.0f, iconsDX + offsetW, iconsDY + offsetW);
		
		offsetW = (float)(3.0 * Math
				.sin(sinFactor * elapsedTimeButtonQuit));
		TUTORIAL_EXIT_PAGE_ICON_POS.set(390.0f - offsetW / 2.0f, iconsY
				- offsetW / 2.0f, iconsDX + offsetW, iconsDY + offsetW);

		// Feed model
		model.addSimpleProperty("TUTORIAL_STATE", currentState, true);
		model.addSimpleProperty("TUTORIAL_TEXTURE", TUTORIAL_TEXTURE, true);
		model.addSimpleProperty("TUTORIAL_BACKGROUND_POS",
				TUTORIAL_BACKGROUND_POS, true);
		model.addSimpleProperty("TUTORIAL_INSETS", TUTORIAL_INSETS, true);
		model.addSimpleProperty("TUTORIAL_TEXT", text, true);
		model.addSimpleProperty("TUTORIAL_TEXT_PAGE", textPage, true);
		model.addSimpleProperty("TUTORIAL_GLOBAL_ALPHA", globalAlpha, true);
		model.addSimpleProperty("TUTORIAL_TEXT_COLOR", TUTORIAL_TEXT_COLOR,
				true);
		model.addSimpleProperty("TUTORIAL_BACKGROUND_UV",
				TUTORIAL_BACKGROUND_UV, true);
		model.addSimpleProperty("TUTORIAL_BACKGROUND_POS",
				TUTORIAL_BACKGROUND_POS, true);
		model.addSimpleProperty("TUTORIAL_ICON_PREV_PAGE_UV",
				TUTORIAL_PREV_PAGE_ICON_UV, true);
		model.addSimpleProperty("TUTORIAL_ICON_PREV_PAGE_POS",
				TUTORIAL_PREV_PAGE_ICON_POS, true);
		model.addSimpleProperty("TUTORIAL_ICON_NEXT_PAGE_UV",
				TUTORIAL_NEXT_PAGE_ICON_UV, true);
		model.addSimpleProperty("TUTORIAL_ICON_NEXT_PAGE_POS",
				TUTORIAL_NEXT_PAGE_ICON_POS, true);
		model.addSimpleProperty("TUTORIAL_ICON_EXIT_UV",
				TUTORIAL_EXIT_PAGE_ICON_UV, true);
		model.addSimpleProperty("TUTORIAL_ICON_EXIT_POS",
				TUTORIAL_EXIT_PAGE_ICON_POS, true);
		model.addSimpleProperty("TUTORIAL_CURRENT_PAGE_POS_X", 290.0f, true);
		model.addSimpleProperty("TUTORIAL_CURRENT_PAGE_POS_Y", iconsY + 15.0f,
				true);

		model.addSimpleProperty("TUTORIAL_START_ICON_RECTANGLE",
				startIconRectangle, true);
		model.addSimpleProperty("TUTORIAL_START_ICON_UV", startIconUV, true);
	}

	/**
	 * Updates member variables needed to animate the plugin.
	 * 
	 * @param dt
	 *            Elapsed duration since last update.
	 */
	protected void updateMemberVariable(float dt) {
		// While waiting, no timers advance, so the fades and the advice interval stay frozen until
		// a page is opened.
		switch (currentState) {
		case STATE_WAITING_FOR_START:
			return;
		default:
			break;
		}

		// Update the fading timers.
		elapsedTimeGlobal += dt;
		elapsedTimeTextAlpha += dt;

		// Update time to scale the buttons
		elapsedTimeButtonPrev -= dt;
		elapsedTimeButtonNext -= dt;
		elapsedTimeButtonQuit -= dt;
		// A hovered button restarts its countdown each time it expires, giving a continuous
		// one-second pulse; an unhovered one stops at zero and keeps its base size.
		if (elapsedTimeButtonPrev < 0.0f)
			if (mouseOverPrevButton)
				elapsedTimeButtonPrev = TIME_TO_SCALE_BUTTON;
			else
				elapsedTimeButtonPrev = 0.0f;
		if (elapsedTimeButtonNext < 0.0f)
			if (mouseOverNextButton)
				elapsedTimeButtonNext = TIME_TO_SCALE_BUTTON;
			else
				elapsedTimeButtonNext = 0.0f;
		if (elapsedTimeButtonQuit < 0.0f)
			if (mouseOverQuitButton)
				elapsedTimeButtonQuit = TIME_TO_SCALE_BUTTON;
			else
				elapsedTimeButtonQuit = 0.0f;

		// Update alpha
		if (Math.abs(elapsedTimeGlobal) <= TIME_TO_APPEAR) {
			// Negative elapsed time yields a negative alpha; update() takes its absolute value, so
			// the range [-1, 0] means fading out and [0, 1] means fading in.
			currentGlobalAlpha = elapsedTimeGlobal / TIME_TO_APPEAR;
		} else {
			currentGlobalAlpha = 1.0f;
		}

		// Unlike the global timer, the text timer is clamped at TIME_TO_FADE_TEXT so that
		// gotoState can negate it to exactly -0.3 and fade out in a fixed time.
		if (Math.abs(elapsedTimeTextAlpha) <= TIME_TO_FADE_TEXT) {
			currentTextAlpha = elapsedTimeTextAlpha / TIME_TO_FADE_TEXT;
		} else {
			currentTextAlpha = 1.0f;
			elapsedTimeTextAlpha = TIME_TO_FADE_TEXT;
		}

		// The pending page text is only copied once the text alpha has climbed past zero, so the
		// old text fades out before the new one replaces it while fully transparent.
		if (currentTextAlpha > 0.0f) {
			currentTextToShow = nextTextToShowWhenTextAlphaGreaterThanZero;
			currentPageToShow = nextTextPageToShowWhenTextAlphaGreaterThanZero;
		}

		// Detects when the animation is finished.

		if (currentState == STATE_FINISHING) {
			// The finishing fade counts up from a negative time; once it crosses zero the window
			// is invisible and the tutorial returns to waiting.
			if (elapsedTimeGlobal > 0) {
				gotoState(STATE_WAITING_FOR_START);
			}
		}

		// Send an advice message at regular time interval while on page 2
		elapsedTimeSinceLastAdvice += dt;
		if (currentState == STATE_PAGE2) {
			if (elapsedTimeSinceLastAdvice > 2.2f) {
				elapsedTimeSinceLastAdvice = 0.0f;
				MessageDispatcher.getInstance().postMessage(new GameAdvice());
			}
		}
	}

	/**
	 * Switch to a new state of the tutorial.
	 * 
	 * @param newState
	 *            The new state.
	 */
	protected void gotoState(int newState) {
		switch (newState) {
		// Resets every fade so the next opening starts fully transparent.
		case STATE_WAITING_FOR_START:
			currentGlobalAlpha = 0.0f;
			currentTextAlpha = 0.0f;
			elapsedTimeGlobal = 0.0f;
			elapsedTimeTextAlpha = 0.0f;
			break;
		case STATE_PAGE1:
			nextTextToShowWhenTextAlphaGreaterThanZero = mLocalization
					.convertString("tutorial.page1").getString();
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "1/5";
			break;
		case STATE_PAGE2:
			nextTextToShowWhenTextAlphaGreaterThanZero = mLocalization
					.convertString("tutorial.page2").getString();
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "2/5";
			break;
		case STATE_PAGE3:
			nextTextToShowWhenTextAlphaGreaterThanZero = mLocalization
					.convertString("tutorial.page3").getString();
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "3/5";
			break;
		case STATE_PAGE4:
			nextTextToShowWhenTextAlphaGreaterThanZero = mLocalization
					.convertString("tutorial.page4").getString();
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "4/5";
			break;
		case STATE_PAGE5:
			nextTextToShowWhenTextAlphaGreaterThanZero = mLocalization
					.convertString("tutorial.page5").getString();
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "5/5";
			break;
		case STATE_FINISHING:
			nextTextToShowWhenTextAlphaGreaterThanZero = "";
			nextTextPageToShowWhenTextAlphaGreaterThanZero = "";
			// Starts the closing fade from the current opacity rather than from fully visible.
			// Example: a window at global alpha 0.4 gets elapsedTimeGlobal -0.4 and finishes in
			// 0.4 s, not a full TIME_TO_APPEAR.
			elapsedTimeGlobal = Math
					.max(-TIME_TO_APPEAR,
							-Math.abs(currentGlobalAlpha * TIME_TO_APPEAR));
			elapsedTimeTextAlpha = Math.max(-TIME_TO_FADE_TEXT,
					-Math.abs(elapsedTimeTextAlpha));
			break;
		default:
			break;
		}

		currentState = newState;
		// Whatever the branch above set, the text timer ends up non-positive, so text always fades
		// in from its current level. Example: leaving a page fully shown (0.3) restarts at -0.3,
		// runs through zero and reaches full alpha again after 0.6 s.
		elapsedTimeTextAlpha = -Math.abs(elapsedTimeTextAlpha);
	}

	/**
	 * Checks if the mouse cursor is in a rectangle. Useful to check if a button
	 * was clicked, for example.
	 * 
	 * @param mouseX
	 *            X position of the mouse.
	 * @param mouseY
	 *            Y position of the mouse.
	 * @param rect
	 *            The rectangle to compare.
	 * @return True if the mouse cursor bounds is in the rectangle.
	 */
	protected boolean isMouseInRectangle(int mouseX, int mouseY, Vector4f rect) {
		// Bounds are exclusive, so a point exactly on an edge is outside.
		return ((mouseX > rect.x) && (mouseX < rect.x + rect.z)
				&& (mouseY > rect.y) && (mouseY < rect.y + rect.w));
	}

	/**
	 * Called when the working configuration of the plugin changes.
	 */
	@Override
	protected void onWorkingConfigurationChanged() {
		if (getWorkingConfiguration() == null)
			return;
	}

}
