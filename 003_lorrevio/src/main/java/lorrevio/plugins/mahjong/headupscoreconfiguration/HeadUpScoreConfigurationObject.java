/*
 * Holds the head-up score layout: a texture path plus seven Vector4f placements. Values are loaded
 * from a PropertyContainer under fixed upper-case keys and can be written back out. With an empty
 * prefix, toPropertyContainer writes the same keys that initialize reads, storing the vectors as
 * strings via StringUtils. With a non-empty prefix, the keys are prefixed and the Vector4f objects
 * themselves are stored.
 */
package lorrevio.plugins.mahjong.headupscoreconfiguration;

import lorrevio.properties.PropertyContainer;
import lorrevio.utils.string.StringUtils;

import javax.vecmath.Vector4f;

public class HeadUpScoreConfigurationObject
{
	private String texture;
	private Vector4f posTimeScore;
	private Vector4f posClock4;
	private Vector4f posTime4;
	private Vector4f posScore4;
	private Vector4f posCombo;
	private Vector4f posComboText;
	private Vector4f posComboScore4;
	
	public HeadUpScoreConfigurationObject(PropertyContainer pc)
	{
		initialize(pc);
	}
	
	/**
	 * Can be called again after construction to reload every field from another container.
	 */
	public void initialize(PropertyContainer pc)
	{
		setTexture(pc.getString("TEXTURE"));
		// Guarantees that getTexture is non-null after initialize, so later string use of it
		// cannot fail on a missing TEXTURE entry.
		if (getTexture() == null)
		{
			setTexture("");
		}

		setPosTimeScore(StringUtils.vector4fFromString(pc.getString("POSTIMESCORE")));
		// The key omits the trailing 4 found in the field name; the same holds for POSTIME,
		// POSSCORE and POSCOMBOSCORE.
		setPosClock4(StringUtils.vector4fFromString(pc.getString("POSCLOCK")));
		setPosTime4(StringUtils.vector4fFromString(pc.getString("POSTIME")));
		setPosScore4(StringUtils.vector4fFromString(pc.getString("POSSCORE")));
		setPosCombo(StringUtils.vector4fFromString(pc.getString("POSCOMBO")));
		setPosComboText(StringUtils.vector4fFromString(pc.getString("POSCOMBOTEXT")));
		setPosComboScore4(StringUtils.vector4fFromString(pc.getString("POSCOMBOSCORE")));
	}
	
	// Without a prefix the vectors are stored as strings, otherwise as Vector4f objects
	public void toPropertyContainer(PropertyContainer pc, String p_preString)
	{
		// A null container is silently ignored.
		if (pc == null)
		{
			return;
		}
		// p_preString must not be null, because calling length() on it would throw
		// NullPointerException.
		boolean l_noPreString = (p_preString.length() == 0);
		
		// The texture is stored as a plain string in both modes.
		pc.addSimpleProperty(p_preString + "TEXTURE", getTexture(), true);
		
		// With the prefix "P_", this stores the Vector4f object under "P_POSTIMESCORE". With "",
		// it stores its string form under "POSTIMESCORE".
		pc.addSimpleProperty(p_preString + "POSTIMESCORE", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosTimeScore()):(Object) getPosTimeScore(), true);
		pc.addSimpleProperty(p_preString + "POSCLOCK", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosClock4()):(Object) getPosClock4(), true);
		pc.addSimpleProperty(p_preString + "POSTIME", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosTime4()):(Object) getPosTime4(), true);
		pc.addSimpleProperty(p_preString + "POSSCORE", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosScore4()):(Object) getPosScore4(), true);
		pc.addSimpleProperty(p_preString + "POSCOMBO", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosCombo()):(Object) getPosCombo(), true);
		pc.addSimpleProperty(p_preString + "POSCOMBOTEXT", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosComboText()):(Object) getPosComboText(), true);
		pc.addSimpleProperty(p_preString + "POSCOMBOSCORE", (l_noPreString) ? (Object) StringUtils.stringFromVector4f(getPosComboScore4()):(Object) getPosComboScore4(), true);

	}

	public String getTexture() {
		return texture;
	}

	public void setTexture(String texture) {
		this.texture = texture;
	}

	public Vector4f getPosTimeScore() {
		return posTimeScore;
	}

	public void setPosTimeScore(Vector4f posTimeScore) {
		this.posTimeScore = posTimeScore;
	}
	
	public Vector4f getPosClock4() {
		return posClock4;
	}

	public void setPosClock4(Vector4f posClock) {
		this.posClock4 = posClock;
	}

	public Vector4f getPosTime4() {
		return posTime4;
	}

	public void setPosTime4(Vector4f posTime) {
		this.posTime4 = posTime;
	}

	public Vector4f getPosScore4() {
		return posScore4;
	}

	public void setPosScore4(Vector4f posScore) {
		this.posScore4 = posScore;
	}

	public Vector4f getPosCombo() {
		return posCombo;
	}

	public void setPosCombo(Vector4f posCombo) {
		this.posCombo = posCombo;
	}

	public Vector4f getPosComboText() {
		return posComboText;
	}

	public void setPosComboText(Vector4f posComboText) {
		this.posComboText = posComboText;
	}

	public Vector4f getPosComboScore4() {
		return posComboScore4;
	}

	public void setPosComboScore4(Vector4f posComboScore) {
		this.posComboScore4 = posComboScore;
	}
}
