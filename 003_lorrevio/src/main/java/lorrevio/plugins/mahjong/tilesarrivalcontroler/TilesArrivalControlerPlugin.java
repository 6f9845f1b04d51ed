package lorrevio.plugins.mahjong.tilesarrivalcontroler;

import lorrevio.games.mahjong.MahjongGlobals;
import lorrevio.games.mahjong.MahjongMessageTilesArrivalFinished;
import lorrevio.games.mahjong.MahjongModel;
import lorrevio.games.mahjong.MahjongTileDescription;
import lorrevio.model.Model;
import lorrevio.plugins.ControlerPlugin;
import lorrevio.plugins.mahjong.tilesarrivalconfiguration.TilesArrivalConfiguration;
import lorrevio.plugins.mahjong.tilesarrivalconfiguration.TilesArrivalControlPoint;
import lorrevio.utils.HermiteCurve;
import lorrevio.utils.Timer;
import lorrevio.utils.messages.Message;
import lorrevio.utils.messages.MessageDispatcher;
import lorrevio.utils.messages.inputs.InputMouseButtonDown;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Vector3f;

public class TilesArrivalControlerPlugin extends ControlerPlugin {
    
	/**
	 * Constructor
	 * @param m
	 */
	public TilesArrivalControlerPlugin(Model m , String pluginFolder) {
		super("tilesarrivalcontroler", 0.521f, m , pluginFolder);
	}

	/**
	 * Message handler (called only for subscribed message)
	 * @param msg
	 */
	public void onMessage(Message msg) {
	    super.onMessage(msg);
	    
		// A click only sets the speed-up flag while an arrival is running (mArrivalTime is not
		// -1).
		if (msg instanceof InputMouseButtonDown) {
			// speed up arrival if playing
			if (mArrivalTime != -1.0f)
				mSpeedArrival = true;
		}
	}
	
	/**
	 * Get plugin specific files type
	 * @return files type
	 */
	protected final String getConfigurationFilesType() {
		return "tilesarrivalconfiguration";
	}
	
	public void initialize() {
        super.initialize();
        // attach on messages
		MessageDispatcher.getInstance().attachObserver(this, InputMouseButtonDown.class);
	}

	public void destroy() {
	    super.destroy();
	}
    
	private Vector3f mWV3 = new Vector3f();
	private Vector3f mTXNeg = new Vector3f(-1.0f, 0.0f, 0.0f);
	private Vector3f mTXPos = new Vector3f(1.0f, 0.0f, 0.0f);
	private Matrix4f mRotM = new Matrix4f();
	
	protected synchronized void update() {
		// job only if initialised
		String initialised = getModel().getString("MAHJONG_MODEL_INITIALISED");
		boolean isJustUpdated = false;
		
		// CANVAS_WIDTH and CANVAS_HEIGHT must already be in the model; a missing one causes a
		// NullPointerException.
		int canvasWidth = ((Integer)getModel().getObject("CANVAS_WIDTH")).intValue();
		int canvasHeight = ((Integer)getModel().getObject("CANVAS_HEIGHT")).intValue();
		float fullscreenCoefficient = getModel().getFloat("FullscreenCoeffFullscreenOnOff");
		float curveCoefY = MahjongGlobals.getPlaneZ0Height(fullscreenCoefficient);
		// The X extent follows the canvas aspect ratio: height coefficient 3 on an 800x600 canvas
		// gives 4.
		float curveCoefX = curveCoefY * (float)canvasWidth / (float)canvasHeight;
		
		// This block runs on every update while the model reports initialised, so each pass
		// restarts the arrival from the current level description.
		if (initialised != null && Boolean.parseBoolean(initialised) && arrivalConfiguration != null && hermiteCurvePos.getCurveLength() > 0) {
			// first get level description
			MahjongModel levelModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
			MahjongTileDescription[] tilesDescription = levelModel.getLevelDescription();
			if (tilesDescription == null) {
				return;
			}
			isJustUpdated = true;
			
			// deep copy level description as initial tiles positioning (for final state)
			mInitTilesDescriptions.clear();
			int tilesCount = tilesDescription.length;
			for (int i = 0; i < tilesCount; ++i) {
				// Clones are stored so the final positions survive the tiles being moved along the
				// curve.
				mInitTilesDescriptions.add(tilesDescription[i].clone());
			}
			
			// reset all tiles position
			tilesCount = tilesDescription.length;
			for (int i = 0; i < tilesCount; ++i) {
			    // Tiles are moved far away so that none is seen before its arrival time starts.
			    tilesDescription[i].setWorldMatrixPosition(100000.0f, 10000.0f, 10000.0f);
			}
			
			// Normalisation des coordonnées en X et Y
			float unitDist = Math.max(1.0f, hermiteCurvePos.computeCurveLength(curveCoefX * 2.0f, curveCoefY * 2.0f));
			// 160.0f est un facteur pour l'overlap
			float timeBetweenTiles = 160.0f * getTotalTime() / unitDist;
			
			// assign arrival time to all tiles
			float cTime = 0.0f;
			tilesCount = tilesDescription.length;
			for (int i = 0; i < tilesCount; ++i) {
				tilesDescription[i].setArrivalTime(cTime);
				// Later tiles get more negative times and stay hidden until their time passes 0.
				cTime -= timeBetweenTiles;
			}
			
			// set active
			mArrivalTime = 0.0f;
		}
		
		// arrival in progress
		if (mArrivalTime != -1.0f) {
			// proceed with no time passing when the curve has just been updated
			if (!isJustUpdated) {
				// increment arrival time
				// getDt est le temps passé entre les deux images. Incrémente le temps d'arrivée entre les deux images
				float dt = Math.min((float)Timer.GLOBAL.getDt() * (mSpeedArrival ? 35.0f : 1.0f), 0.25f);
				
				MahjongModel levelModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
				MahjongTileDescription[] tilesDescription = levelModel.getLevelDescription();
				if (mStopArrival) {
					// reset all tiles arrival time > total time
					int tilesCount = tilesDescription.length;
					for (int i = 0; i < tilesCount; ++i) {
						// A stop moves every unfinished tile to the end of its path so all of them
						// fade in at their final place.
						if (tilesDescription[i].getArrivalTime() < getTotalTime()) {
							tilesDescription[i].setArrivalTime(getTotalTime());
						}
					}
					mStopArrival = false;
				} else if(tilesDescription!=null) {
                    int tilesCount = tilesDescription.length;
                    for (int i = 0; i < tilesCount; ++i) {
                        tilesDescription[i].setArrivalTime(tilesDescription[i].getArrivalTime() + dt);
                    }
                }
			}
		
			// update transform.
			MahjongModel levelModel = (MahjongModel)getModel().getObject("MAHJONG_MODEL");
			MahjongTileDescription[] tilesDescription = levelModel.getLevelDescription();
			int activeTilesCount = 0;
			
			float totalTime = getTotalTime();
			// getTotalTime is at least 0.01, so this division stays finite.
			float invTotalTime = 1.0f / totalTime;
			int tilesCount = tilesDescription.length;
			for (int i = 0; i < tilesCount; ++i) {
				float time = tilesDescription[i].getArrivalTime();
				if (time >= 0.0f) {
				    
					if (time <= totalTime) {
					    
						// normalize time
						float normalizedTime = time * invTotalTime;
						
						// apply fade & rotation
						hermiteCurveAlphaRot.evaluateCurve(normalizedTime, mWV3);
						
						// set the fade in tile description
						tilesDescription[i].setForceFade(mWV3.x);
						
						// set the rotation in tile description
						float rotationValue = mWV3.y;
						// rotY replaces the whole matrix rotation, so the position is set again
						// below.
						tilesDescription[i].getWorldMatrix().rotY((float)Math.toRadians(rotationValue));

						// position
						hermiteCurvePos.evaluateCurve(normalizedTime, mWV3);
						
	                    // map curve coordinates (0..100) to plane coordinates (-coef..+coef)
	                    mWV3.x = -curveCoefX + 2.0f * mWV3.x * curveCoefX * (1.0f / 100.0f);
	                    // Example: a curve value of 50 maps to 0, the centre of the plane; 0 maps
	                    // to -coef and 100 to +coef.
	                    mWV3.y = -curveCoefY + 2.0f * mWV3.y * curveCoefY * (1.0f / 100.0f);
	                    
						tilesDescription[i].setWorldMatrixPosition(mWV3);
						
						// increase active tiles
						++activeTilesCount;
					} else if (time <= totalTime + 1.0f) {
						// restore initial position and fade in
						Matrix4f initMatrix = mInitTilesDescriptions.get(i).getWorldMatrix();
						tilesDescription[i].getWorldMatrix().setIdentity();
						tilesDescription[i].setWorldMatrixPosition(initMatrix.m03, initMatrix.m13, initMatrix.m23);
						tilesDescription[i].setForceFade(time - totalTime);
						// increase active tile
						++activeTilesCount;
					} else {
						// Finished tiles are fully opaque and no longer counted as active.
						tilesDescription[i].setForceFade(1.0f);
					}
				}
			}
			
			// stop simulating if no more active tiles and restore initial tile values
			if (activeTilesCount == 0) {
				// Everything finished or was stopped: the arrival is ended and the speed-up is
				// reset.
				mArrivalTime = -1.0f;
				mSpeedArrival = false;
				// restore tiles description to their original positions
				int tilesCount2 = tilesDescription.length;
				for (int i = 0; i < tilesCount2; ++i) {
					// The saved clones replace the moved descriptions so the game gets its
					// untouched starting layout.
					tilesDescription[i] = mInitTilesDescriptions.get(i);
				}
				
				// tiles finished arrival, raise message
				int gameMode = Integer.parseInt(getModel().getString("GameMode"));
				MessageDispatcher.getInstance().postMessage(new MahjongMessageTilesArrivalFinished(gameMode == 32));
			}
		}
	}
	/**
	 * Get the distance per sec
	 * @return
	 */
	private float getDistPerSec() {
		float distPerSec = getTotalDist() / getTotalTime();
		return distPerSec;
	}

	
	/**
	 * Get the total distance of the curve
	 * @return
	 */
	private float getTotalDist() {
		float totalDist = hermiteCurvePos.getCurveLength();
		return totalDist;
	}

	/**
	 * Get the total time of the curve
	 * @return
	 */
	private float getTotalTime() {
		// The configured time is clamped to at least 0.01 so that time ratios never divide by
		// zero.
		float totalTime = Math.max(0.01f, arrivalConfiguration.getTotalTime());
		return totalTime;
	}

	/**
	 * Update method for the Model
	 * @param m
	 */
	public static void onUpdate(Model m) {
	}

	
	/*************************************************
	 ********* LorreVio Plugin overide Methods *******
	 *************************************************/
	protected void onWorkingConfigurationChanged() {
		if (getWorkingConfiguration() == null) {
			// removing configuration
			return;
		}
		arrivalConfiguration = new TilesArrivalConfiguration(getWorkingConfiguration());
		
		hermiteCurvePos.clearControlPoints();
		hermiteCurveAlphaRot.clearControlPoints();
		// The alpha/rotation curve is parented to the position curve, and both get one point per
		// control point, in the same order.
		hermiteCurveAlphaRot.setParent(hermiteCurvePos);
		
		int c = arrivalConfiguration.getControlPointsCount();
		for (int i = 0; i < c; ++i) {
			TilesArrivalControlPoint cp = arrivalConfiguration.getControlPointAt(i);
			// control point addition
			Vector3f v = cp.getPosition();
			hermiteCurvePos.addControlPoint(v.x, v.y, v.z);
			
			// alpha & rotation addition
			float f = cp.getFade();
			float r = cp.getRotation();
			// The fade goes in x and the rotation in degrees in y, matching how update reads mWV3
			// from this curve.
			hermiteCurveAlphaRot.addControlPoint(f, r, 0.0f);
		}

		hermiteCurvePos.evaluateCurve(0.0f, mWV3);
	}

	/**
	 * Initial tiles descriptions, restored once the arrival is finished
	 */
	ArrayList<MahjongTileDescription> mInitTilesDescriptions = new ArrayList<MahjongTileDescription>();
	private float mArrivalTime = -1.0f; // 0 while arrival is active, -1 when inactive
	private boolean mStopArrival = false;
	private boolean mSpeedArrival = false;
	
	/**
	 * The arrival configuration that must be rendered (may not be the working
	 * configuration because a copy is made and must not be affected by
	 * modification)
	 */
	private TilesArrivalConfiguration arrivalConfiguration = null;

	/**
	 * The hermite curve that allows the movement of tiles
	 */
	private HermiteCurve hermiteCurvePos = new HermiteCurve();
	/**
	 * The hermite curve that allows the alpha fade and rotation of tiles
	 */
	private HermiteCurve hermiteCurveAlphaRot = new HermiteCurve();
}
