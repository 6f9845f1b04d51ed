/*
 * Drives the end-of-game flow for mahjong. It reacts to tile-association, won,
 * registration-reminder and scenario-map messages by setting flags and timers. Each frame,
 * update() advances those timers and publishes the results to the model. When a tile association
 * leaves no available tiles, a 2-second countdown posts GameWon, and that message makes the next
 * update open the won window, save a statistic entry and choose a medal image. A
 * GameShowScenarioMap message starts a 6-second map display; when it ends, update() posts either
 * QuitCurrentGame, or StartANewGame followed by StartNextLevel. Fade, highlight and medal values
 * go into the model under "MahjongWonScenario..." keys for a render plugin to draw.
 */
package lorrevio.plugins.mahjong.mahjongwoncontroler;

import com.Ostermiller.util.Browser;

import lorrevio.games.mahjong.MahjongMessageATileAssociationOccured;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.common.statistics.core.StatisticEntry;
import lorrevio.plugins.system.choosegame.GameScenario;
import lorrevio.utils.IPCalendar;
import lorrevio.utils.Timer;
import lorrevio.utils.dialogs.CustomDialog;
import lorrevio.utils.localization.Localization;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.game.GameShowScenarioMap;
import lorrevio.utils.messages.game.GameWon;
import lorrevio.utils.messages.game.RememberRegistration;
import lorrevio.utils.messages.game.SaveStatisticEntry;
import lorrevio.utils.messages.game.StartANewGame;
import lorrevio.utils.messages.game.StartNextLevel;
import lorrevio.utils.messages.system.QuitCurrentGame;

import java.io.IOException;
import java.util.ArrayList;

import javax.swing.JFrame;

public class mahjongWonControlerPlugin extends ControlerPlugin
{
	Localization localization = null;
	/**
	 * Set by GameWon and cleared by the next update(), so the window is opened from the update
	 * loop rather than inside onMessage.
	 */
	boolean showWindow = false;

	/**
	 * Seconds the scenario map stays up; the fade-in, fade-out and continuous-time values are all
	 * measured against this span.
	 */
	float START_MAP_TIME = 6.0f;
	/**
	 * Counts down every frame and is reset to 0 once it goes negative.
	 */
	float m_scenarioMapTime = 0;
	boolean m_waitToStartNewLevel = false;

	float NEW_MEDAL_FADE_TIME = 0.8f;
	/**
	 * The medal animation uses the map duration, so both timers start together on
	 * GameShowScenarioMap.
	 */
	float NEW_MEDAL_TIME = START_MAP_TIME;
	float timeForNewMedal = 0;
	String pathForNewMedal = null;

	/**
	 * Seconds left before GameWon is posted; it is only decremented while the flag below is true.
	 */
	float m_elapsedTimeBeforeSendingWonMessage = 0.0f;
	boolean m_startElapsedTimeBeforeSendingWonMessage = false;

	public mahjongWonControlerPlugin(Model model, String absolutePath)
	{
		super("MahjongWonControler", 1.0f, model, absolutePath);
		localization = new Localization("lorrevio.plugins.mahjong.mahjongwoncontroler.mahjongWonControlerPluginLocalization");
	}

	@Override
	public void onMessage(Message msg)
	{
		super.onMessage(msg);
		if (msg instanceof GameWon) {
			showWindow = true;
		} else if (msg instanceof MahjongMessageATileAssociationOccured) {
			// Once no tiles are available, wait a short delay before declaring the game won
			MahjongModel mahjongModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
			// Any remaining tile cancels a pending countdown, and zero tiles starts a 2.0 s one.
			// Because each step is capped at 0.1 s, at least 20 updates pass before GameWon is
			// sent.
			if (mahjongModel.getAvailableTiles() > 0) {
				m_elapsedTimeBeforeSendingWonMessage = 0.0f;
				m_startElapsedTimeBeforeSendingWonMessage = false;
			} else {
				m_elapsedTimeBeforeSendingWonMessage = 2.0f;
				m_startElapsedTimeBeforeSendingWonMessage = true;
			}
		} else if (msg instanceof RememberRegistration) {
			// If the player confirms, a web page is opened in the system browser; I/O failures are
			// only printed.
			boolean result = CustomDialog.showConfirm(localization, "rememberregistration", false);
			if (result)
			{
				try
				{
					Browser.init();
					Browser.displayURL("http://www.studio.example");
				} catch (IOException ex)
				{
					ex.printStackTrace();
				}
			}
		} else if (msg instanceof GameShowScenarioMap) {
			// Restarts both the map timer and the medal timer, and arms the one-shot level
			// transition that update() checks.
			m_scenarioMapTime = START_MAP_TIME;
			m_waitToStartNewLevel = true;
			timeForNewMedal = NEW_MEDAL_TIME;
		}
	}

	public void initialize()
	{
		super.initialize();
		m_elapsedTimeBeforeSendingWonMessage = 0.0f;
		m_startElapsedTimeBeforeSendingWonMessage = false;

		MessageDispatcher dsp = MessageDispatcher.getInstance();
		// Without these registrations onMessage receives none of the four message types.
		dsp.attachObserver(this, GameWon.class);
		dsp.attachObserver(this, MahjongMessageATileAssociationOccured.class);
		dsp.attachObserver(this, RememberRegistration.class);
		dsp.attachObserver(this, GameShowScenarioMap.class);
	}

	protected final String getConfigurationFilesType() { return null; }

	protected void onWorkingConfigurationChanged()
	{
	}

	public void destroy()
	{
		super.destroy();
	}

	protected void update()
	{
		// Check if we have to send the message
		float l_dt = Math.min(0.1f, (float)Timer.GLOBAL.getDt());
		if (m_startElapsedTimeBeforeSendingWonMessage) {
			m_elapsedTimeBeforeSendingWonMessage -= l_dt;
			if (m_elapsedTimeBeforeSendingWonMessage < 0.0f) {
				// This plugin observes GameWon, so the posted message comes back through onMessage
				// and sets showWindow.
				MessageDispatcher.getInstance().postMessage(new GameWon());
				m_startElapsedTimeBeforeSendingWonMessage = false;
				m_elapsedTimeBeforeSendingWonMessage = 0.0f;
			}
		}

		if (showWindow)
		{
			showWindow = false;
			showGameWonWindow();
			Integer l_idOfMedalToShow = (Integer)getModel().getObject("ID_OF_MEDAL_TO_SHOW_ON_WON");
			// A positive id selects "Medaille<id>.png"; for example, id 3 gives
			// data/common/gfx/awards/Medaille3.png. A null id, or one of 0 or less, clears the
			// path so no new medal is drawn.
			if (l_idOfMedalToShow != null && l_idOfMedalToShow > 0) {
				pathForNewMedal = "data/common/gfx/awards/Medaille" + l_idOfMedalToShow + ".png";
			} else {
				pathForNewMedal = null;
			}
		}

		GameScenario l_currentScenario = (GameScenario)getModel().getObject("CURRENT_SCENARIO");
		ArrayList<String> l_levels = (ArrayList<String>)getModel().getObject("LIST_OF_MAHJONG_LEVELS_TO_PLAY");
		// With no levels left an empty name is looked up. The resulting null step means quit
		// instead of next level, and null highlight coordinates.
		String l_level = l_levels.isEmpty() ? "" : l_levels.get(0);
		GameScenario.Step l_step = GameScenario.getStepForLevelOfScenario(l_currentScenario, l_level);

		// Runs every frame, so outside a map display this goes negative and is reset to 0 below.
		m_scenarioMapTime -= l_dt;

		Boolean l_isNP2T = (Boolean)getModel().getObject("IsNonPowerOf2TexturesSupported");
		// Forcing -1 skips the map display, so the level transition fires on the first update
		// after GameShowScenarioMap.
		if (l_isNP2T == null || l_isNP2T == false) {
			// Need non power of 2 textures otherwise don't render it
			m_scenarioMapTime = -1;
		}

		if (m_scenarioMapTime < 0) {
			m_scenarioMapTime = 0;
			// Clearing the flag keeps the transition to a single post per map display.
			if (m_waitToStartNewLevel) {
				m_waitToStartNewLevel = false;
				if (l_step == null) {
					MessageDispatcher.getInstance().postMessage(new QuitCurrentGame());
				} else {
					MessageDispatcher.getInstance().postMessage(new StartANewGame());
					MessageDispatcher.getInstance().postMessage(new StartNextLevel());
				}
			}
		}
		float l_fade = 0.0f;
		// Linear ramps over the first and last 0.5 s. With 6.0 s, a time of 5.8 gives (6.0-5.8)*2
		// = 0.4, and 0.25 gives 0.5. Times between 0.5 and 5.5 give 1, and 0 gives 0.
		if (m_scenarioMapTime < 0.5f) {
			l_fade = (m_scenarioMapTime * 2.0f);
		} else if (m_scenarioMapTime > START_MAP_TIME - 0.5f) {
			l_fade = ((START_MAP_TIME - m_scenarioMapTime) * 2.0f);
		} else {
			l_fade = 1.0f;
		}

		timeForNewMedal -= l_dt;
		if (timeForNewMedal < 0) {
			timeForNewMedal = 0;
		}

		// The final 0.8 s fades linearly to 0. The first 0.8 s uses a 4th power: 0.4 s in gives
		// (0.4/0.8)^4 = 0.0625, so the medal appears slowly and then quickly.
		float l_newMedalFade = 1.0f;
		if (timeForNewMedal < NEW_MEDAL_FADE_TIME) {
			l_newMedalFade = Math.max(0.0f, Math.min(1.0f, timeForNewMedal / NEW_MEDAL_FADE_TIME));
		} else if (timeForNewMedal > NEW_MEDAL_TIME - NEW_MEDAL_FADE_TIME) {
			l_newMedalFade = (NEW_MEDAL_TIME - timeForNewMedal) / NEW_MEDAL_FADE_TIME;
			l_newMedalFade = (l_newMedalFade * l_newMedalFade) * (l_newMedalFade * l_newMedalFade);
			l_newMedalFade = Math.max(0.0f, Math.min(1.0f, l_newMedalFade));
		}
		// Rotation equals the remaining seconds and size equals the fade, so the medal spins down
		// and grows or shrinks with its opacity.
		float l_newMedalRotation = timeForNewMedal;
		float l_newMedalSize = l_newMedalFade;

		// All of these are recomputed every frame, even when nothing is being shown.
		getModel().addSimpleProperty("MahjongWonScenarioMapFadeBackground", l_fade, true);
		// The sine has a 2-second period, so the highlight pulses while the map is up.
		getModel().addSimpleProperty("MahjongWonScenarioMapFadeHighlight", l_fade * (float)Math.sin(m_scenarioMapTime * 3.14159), true);
		getModel().addSimpleProperty("MahjongWonScenarioMapContinuousTime", m_scenarioMapTime / START_MAP_TIME, true);
		getModel().addSimpleProperty("MahjongWonScenarioMapTextureBackground", l_currentScenario.backgroundImage, true);
		getModel().addSimpleProperty("MahjongWonScenarioMapTextureHighlight", l_currentScenario.layoutsAllowedImagePath, true);
		getModel().addSimpleProperty("MahjongWonScenarioMapXOfHighlight", (l_step == null ? null : l_step.x), true);
		getModel().addSimpleProperty("MahjongWonScenarioMapYOfHighlight", (l_step == null ? null : l_step.y), true);
		getModel().addSimpleProperty("MahjongWonScenarioMapTextureGoldenMedal", "data/common/gfx/awards/Medaille5.png", true);
		getModel().addSimpleProperty("MahjongWonScenarioMapTextureMahjongHero", "data/common/gfx/MahjongHero.png", true);
		getModel().addSimpleProperty("MahjongWonScenarioTimeForNewMedal", timeForNewMedal, true);
		getModel().addSimpleProperty("MahjongWonScenarioFadeForNewMedal", l_newMedalFade, true);
		getModel().addSimpleProperty("MahjongWonScenarioRotationForNewMedal", l_newMedalRotation, true);
		getModel().addSimpleProperty("MahjongWonScenarioSizeForNewMedal", l_newMedalSize, true);
		getModel().addSimpleProperty("MahjongWonScenarioPathForNewMedal", pathForNewMedal, true);
	}

	private void showGameWonWindow()
	{
		int windowTime = retrieveTime();
		int windowScore = retrieveScore();
		// Bonus is the score times the time multiplier, truncated to int.
		int windowBonus = (int)(windowScore * getTimeBonusForScore());

		// save stuff to stats
		StatisticEntry se = new StatisticEntry();
		se.setGame(retrieveGame());
		se.setPlayer(retrievePlayer());
		se.setMode(retrieveGameMode());
		se.setLevel(retrieveLevel());
		se.setDate(IPCalendar.getCurrentIntDate());
		se.setState(0);
		se.setTime(windowTime);
		// The saved score includes the bonus, while the window receives score and bonus
		// separately.
		se.setScore(windowScore + windowBonus);
		se.setRandom(retrieveRandom());
		MessageDispatcher.getInstance().postMessage(new SaveStatisticEntry(se));

		MahjongWonWindow w = new MahjongWonWindow((JFrame)getModel().getObject("MainJFrame"), localization, getModel().getString("GAME_WON_IMAGE_PATH"), windowTime, windowScore, windowBonus);
		w.setVisible(true);
	}

	private final int retrieveTime()
	{
		Model model = getModel();
		Float l_time = (Float)model.getObject("HUSCORE_TIME");
		// Elapsed time is stored as a Float and truncated to whole units; a missing value counts
		// as 0.
		return (l_time != null ? (int)(float)l_time : 0);
	}

	private final int retrieveScore()
	{
		Model model = getModel();
		Integer l_score = (Integer)model.getObject("HUSCORE_SCORE");
		return (l_score != null ? l_score : 0);
	}

	private final float getTimeBonusForScore()
	{
		float l_result = 0;
		float l_time = retrieveTime();
		// The multiplier falls linearly from 3 at time 0 to 0 at 1000. For example, time 400 gives
		// 0.6*3 = 1.8, so a score of 1000 earns a bonus of 1800; times of 1000 or more earn
		// nothing.
		if (l_time < 1000)
		{
			l_result = (1000 - l_time) / 1000.0f;
			l_result *= 3.0f;
		}

		return l_result;
	}

	private final int retrieveGameMode()
	{
		Model model = getModel();
		String l_mode = model.getString("GameMode");
		// The mode is stored as a string and parsed as a decimal integer; if it is absent, 0 is
		// used.
		return (l_mode != null ? Integer.parseInt(l_mode) : 0);
	}

	private final int retrieveRandom()
	{
		Model model = getModel();
		Integer l_random = (Integer)model.getObject("GameRandom");
		return (l_random != null ? l_random : 0);
	}

	private final String retrievePlayer()
	{
		return getModel().getString("Player1Name");
	}

	private final String retrieveLevel()
	{
		return getModel().getString("GameLevelName");
	}

	private final String retrieveGame()
	{
		return getModel().getString("GameName");
	}
}
