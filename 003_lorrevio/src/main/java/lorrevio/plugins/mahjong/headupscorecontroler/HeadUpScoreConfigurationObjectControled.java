package lorrevio.plugins.mahjong.headupscorecontroler;

import lorrevio.plugins.mahjong.headupscoreconfiguration.HeadUpScoreConfigurationObject;
import lorrevio.properties.PropertyContainer;

public class HeadUpScoreConfigurationObjectControled
extends HeadUpScoreConfigurationObject {
	/** number of points for the last added score*/
	private Integer lastAddedScore;
	/** score */
	private Integer score;
	/** time */
	private Float time;
	/** Time since the last points asdded for th score*/
	private Float timeSinceLastAddScore;
	/** start cumulating time */
	private boolean startCumulatingTime;
	
	
	public HeadUpScoreConfigurationObjectControled(PropertyContainer p_pc) {
		
		super(p_pc);		
		// Starts at the maximum so the renderer's "+x" popup, shown only while this is under 3
		// seconds, stays hidden until a score is added.
		timeSinceLastAddScore = new Float(Float.MAX_VALUE);
		lastAddedScore = new Integer(0);
		time = new Float(0);
		score = new Integer(0);
		startCumulatingTime = false;
	}

	@Override
	public void initialize(PropertyContainer p_pc) {
		super.initialize(p_pc);		
	}
	
	public void update(float p_dt) {
		// Float.MAX_VALUE plus a small dt rounds back to Float.MAX_VALUE, so the popup timer stays
		// hidden after a reset.
		timeSinceLastAddScore +=p_dt;
		if(startCumulatingTime) {
			this.time += p_dt;
		}
			
	}
	
	public void toPropertyContainer(PropertyContainer p_pc, String p_preString) {
		super.toPropertyContainer(p_pc, p_preString);
		// Keys are prefixed by p_preString; the renderer reads them back under the "HUSCORE_"
		// prefix, so the names here must match those reads.
		p_pc.addSimpleProperty(p_preString + "TIME",time,true);
		p_pc.addSimpleProperty(p_preString + "SCORE",score,true);
		p_pc.addSimpleProperty(p_preString + "TIMESINCELASTADDSCORE",timeSinceLastAddScore,true);
		p_pc.addSimpleProperty(p_preString + "LASTADDEDSCORE",lastAddedScore,true);
	}
		


	/** @return the time */
	public float getTime() {
		return time;
	}

	/** @param time the time to set */
	public void setTime(float time) {
		this.time = time;
	}

	/** @return the score */
	public int getScore() {
		return score;
	}

	/** @param p_score the points to add, the score never goes below zero */
	public void addScore(int p_score) {
		score+=p_score;
		score = Math.max(0, score);
		// Only gains above one point restart the popup timer; a one-point gain or a penalty
		// updates the score and lastAddedScore but shows no popup.
		if(p_score>1)
			timeSinceLastAddScore = 0.0f;
		lastAddedScore = p_score;
	}	
	
	/**
	 * When resetTime is false the elapsed level time is kept while the score, the popup timer and
	 * the cumulating flag go back to their start values.
	 */
	public void reset(boolean resetTime) {
		if(resetTime) {
			time = 0f;
		}
		timeSinceLastAddScore = Float.MAX_VALUE;
		score = 0;
		lastAddedScore = 0;	
		startCumulatingTime = false;
	}


	void startCumulatingTime() {
		startCumulatingTime = true;
	}


}
