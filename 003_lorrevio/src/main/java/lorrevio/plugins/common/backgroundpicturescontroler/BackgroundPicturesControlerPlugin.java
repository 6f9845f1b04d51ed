/*
 * Puts in the model the two background picture paths a renderer reads, BACKGROUND_PICTURE_1 for
 * the current image and BACKGROUND_PICTURE_2 for the upcoming one, plus the seconds left before a
 * switch. When the working configuration changes, the delay and order settings are read and the
 * first pair is set; each update then switches pictures once the delay has passed, either cycling
 * in order or drawing randomly. The static onUpdate keeps no state and puts the first texture in
 * both slots with no time left.
 */
package lorrevio.plugins.common.backgroundpicturescontroler;

import lorrevio.configurations.Configuration;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.utils.RandomGenerator;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;

import java.util.ArrayList;

/**
 * Controller plugin choosing which background pictures the model shows,
 * depending on the selected configuration, and switching them periodically
 * (in order or randomly).
 */
public class BackgroundPicturesControlerPlugin extends ControlerPlugin {
	/** -1 if not set yet */
	private int mCurrentImage									= -1;
	/**
	 * Index of the upcoming picture in both modes, not only the random one; -1 makes the next
	 * changePictures pick a fresh start.
	 */
	private int mRandomNextImage								= -1;
	private double mLastPictureSwitchTime						= 0;
	/**
	 * Delay in minutes; update multiplies it by 60.
	 */
	private double mTimeBeforeASwitch							= 0;
	private boolean mIsRandom									= false;
	
	/**
	 * Default constructor
	 */
	public BackgroundPicturesControlerPlugin(Model model, String path) {
		super("backgroundpicturescontroler", 0.5111f, model, path);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void onMessage(Message msg) {
		super.onMessage(msg);
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void initialize() {
		super.initialize();
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	public void destroy() {
		super.destroy();
	}
	
	@Override
	protected void update() {
		// Negative while waiting: with a 2 minute delay, a last switch at 100 s and now 190 s, 190
		// - 100 - 120 = -30, so 30 s remain and 30 is published.
		double secondsBeforeChange = Timer.GLOBAL.getElapsedTime() - mLastPictureSwitchTime - mTimeBeforeASwitch * 60;
		if (secondsBeforeChange > 0) {
			mLastPictureSwitchTime = Timer.GLOBAL.getElapsedTime();
			secondsBeforeChange = 0;
			changePictures(getModel(), getWorkingConfiguration());
		}
		getModel().addSimpleProperty("BACKGROUND_PICTURE_TIME_BEFORE_NEXT", new Float(Math.abs(secondsBeforeChange)), true);
	}
	
	public static void onUpdate(Model model, Configuration configuration) {
		if (configuration == null) {
			return;
		}
		// the preview only shows the first texture
		ArrayList<Object> texturePaths = configuration.getPropertyContainer().getCollection("TEXTURE_PATH");
		String imagePath = texturePaths != null && texturePaths.size() > 0 ? (String) texturePaths.get(0) : ""; 
		model.addSimpleProperty("BACKGROUND_PICTURE_1", imagePath, true);
		model.addSimpleProperty("BACKGROUND_PICTURE_2", imagePath, true);
		// Zero time left keeps the renderer from blending, since it fades only for values strictly
		// between 0 and 1.
		model.addSimpleProperty("BACKGROUND_PICTURE_TIME_BEFORE_NEXT", new Float(0), true);
	}
	
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected final String getConfigurationFilesType() {
		return "backgroundpicturesconfiguration";
	}
	/**
	 * {@inheritDoc}
	 */
	@Override
	protected void onWorkingConfigurationChanged() {
		if (getWorkingConfiguration() == null) {
			return;
		}
		// parseDouble throws on a non-numeric delay, while parseBoolean gives false for anything
		// other than "true", ignoring case.
		mTimeBeforeASwitch = Double.parseDouble(getWorkingConfiguration().getPropertyContainer().getString("DELAY_BETWEEN_IMAGES"));
		mIsRandom = Boolean.parseBoolean(getWorkingConfiguration().getPropertyContainer().getString("SHOWN_RANDOMLY"));
		mLastPictureSwitchTime = Timer.GLOBAL.getElapsedTime();
		mCurrentImage = -1; // will start with the first image (randomly or not)
		mRandomNextImage = -1;
		// basically set the first images ready to show
		changePictures(getModel(), getWorkingConfiguration());
	}
	
	private void changePictures(Model model, Configuration configuration) {
		if (configuration == null) {
			return;
		}
		ArrayList<Object> texturePaths = configuration.getPropertyContainer().getCollection("TEXTURE_PATH");
		if (texturePaths == null || texturePaths.size() == 0) {
			// no images : clear both pictures
			model.addSimpleProperty("BACKGROUND_PICTURE_1", "", true);
			model.addSimpleProperty("BACKGROUND_PICTURE_2", "", true);
			return;
		}
		if (texturePaths.size() > 0) {
			if (mIsRandom) {
				if (mRandomNextImage == -1)  {
					mRandomNextImage = RandomGenerator.getInt(texturePaths.size());
				}
				mCurrentImage = mRandomNextImage;
				// At most 10 draws; with a single texture every draw gives 0, so the next picture
				// stays equal to the current one.
				for (int i = 0; i < 10; i++) {
					mRandomNextImage = RandomGenerator.getInt(texturePaths.size());
					// retry a few times so that the next picture differs from the current one
					if (mRandomNextImage != mCurrentImage) {
						break; 
					}
				}
			} else {
				if (mRandomNextImage == -1)  {
					mRandomNextImage = 0;
				}
				mCurrentImage = mRandomNextImage;
				// Wraps around: with 3 textures and current index 2, the next index 3 becomes 0.
				mRandomNextImage = mCurrentImage + 1;
				if (mRandomNextImage >= texturePaths.size()) {
					mRandomNextImage = 0;
				}
			}
			model.addSimpleProperty("BACKGROUND_PICTURE_1", (String)texturePaths.get(mCurrentImage), true);
			model.addSimpleProperty("BACKGROUND_PICTURE_2", (String)texturePaths.get(mRandomNextImage), true);
		}
	}
}
