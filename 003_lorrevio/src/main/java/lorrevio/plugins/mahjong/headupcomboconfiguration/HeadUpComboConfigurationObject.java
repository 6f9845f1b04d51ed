/*
 * Holds the layout of a head-up combo, read from and written back to a PropertyContainer under
 * fixed upper-case keys. The layout has four parts, each with a texture name, a position vector
 * and UV vectors, where the fourth part has separate OFF and ON UV vectors, plus two area vectors.
 * The constructor delegates to initialize, which puts "" in place of a missing texture and "0 0 0
 * 0" in place of a missing vector before parsing. toPropertyContainer writes the same keys back
 * through StringUtils.stringFromVector4f, so a read followed by a write keeps the same key set.
 * All other members are plain get/set pairs.
 */
package lorrevio.plugins.mahjong.headupcomboconfiguration;

import lorrevio.properties.PropertyContainer;
import lorrevio.utils.string.StringUtils;

import javax.vecmath.Vector4f;

/**
 * HeadUpCombo configuration object
 */
public class HeadUpComboConfigurationObject
{	
	/**
	 * Texture name of the first part, taken from TEXTURE1; after initialize it is "" rather than
	 * null when the key is absent.
	 */
	private String texture1;
	private Vector4f pos1;
	private Vector4f uvs1;
	private String texture2;
	private Vector4f pos2;
	private Vector4f uvs2;
	private String texture3;
	private Vector4f pos3;
	private Vector4f uvs3;
	private String texture4;
	private Vector4f pos4;
	/**
	 * Only the fourth part carries two UV vectors, read from UVS4OFF and UVS4ON, in place of a
	 * single UVS key.
	 */
	private Vector4f uvs4Off;
	private Vector4f uvs4On;
	/**
	 * Area vectors read from AREA1 and AREA2; unlike the four parts they have no texture.
	 */
	private Vector4f area1;
	private Vector4f area2;
	
	/**
	 * Constructor
	 */
	public HeadUpComboConfigurationObject(PropertyContainer pc)
	{
		// initialize calls pc.getString with no null check, so a null container fails here with a
		// NullPointerException rather than being ignored as in toPropertyContainer.
		initialize(pc);
	}
	
	
	/**
	 * init from PropertyContainer
	 * @param pc
	 */
	public void initialize(PropertyContainer pc)
	{					
		// Every field is overwritten on each call, so initialize can be called again to reload the
		// whole object from another container.
		setTexture1(pc.getString("TEXTURE1"));
		if(getTexture1() == null)
			setTexture1("");	
		
		// A missing POS1 becomes the all-zero four-value string, so vector4fFromString is always
		// given text; for example, an empty container yields the parse of "0 0 0 0" for every
		// vector field.
		String pos1Str = pc.getString("POS1");
		if(pos1Str == null)
			pos1Str = "0 0 0 0";
		setPos1(StringUtils.vector4fFromString(pos1Str));
		
		String uvs1Str = pc.getString("UVS1");
		if(uvs1Str == null)
			uvs1Str = "0 0 0 0";	
		setUvs1(StringUtils.vector4fFromString(uvs1Str));	
		
		setTexture2(pc.getString("TEXTURE2"));
		if(getTexture2() == null)
			setTexture2("");	
		
		String pos2Str = pc.getString("POS2");
		if(pos2Str == null)
			pos2Str = "0 0 0 0";
		setPos2(StringUtils.vector4fFromString(pos2Str));
		
		String uvs2Str = pc.getString("UVS2");
		if(uvs2Str == null)
			uvs2Str = "0 0 0 0";	
		setUvs2(StringUtils.vector4fFromString(uvs2Str));			
				
		setTexture3(pc.getString("TEXTURE3"));
		if(getTexture3() == null)
			setTexture3("");	
		
		String pos3Str = pc.getString("POS3");
		if(pos3Str == null)
			pos3Str = "0 0 0 0";
		setPos3(StringUtils.vector4fFromString(pos3Str));
		
		String uvs3Str = pc.getString("UVS3");
		if(uvs3Str == null)
			uvs3Str = "0 0 0 0";	
		setUvs3(StringUtils.vector4fFromString(uvs3Str));			
		
		setTexture4(pc.getString("TEXTURE4"));
		if(getTexture4() == null)
			setTexture4("");	
		
		String pos4Str = pc.getString("POS4");
		if(pos4Str == null)
			pos4Str = "0 0 0 0";
		setPos4(StringUtils.vector4fFromString(pos4Str));
		
		// uvs4Str is reused for the ON key below; it is reassigned before its null check, so the
		// default for UVS4ON depends only on that key's own value.
		String uvs4Str = pc.getString("UVS4OFF");
		if(uvs4Str == null)
			uvs4Str = "0 0 0 0";	
		setUvs4Off(StringUtils.vector4fFromString(uvs4Str));		
		
		uvs4Str = pc.getString("UVS4ON");
		if(uvs4Str == null)
			uvs4Str = "0 0 0 0";	
		setUvs4On(StringUtils.vector4fFromString(uvs4Str));		
		
		String area1Str = pc.getString("AREA1");
		if(area1Str == null)
			area1Str = "0 0 0 0";	
		setArea1(StringUtils.vector4fFromString(area1Str));		
		
		String area2Str = pc.getString("AREA2");
		if(area2Str == null)
			area2Str = "0 0 0 0";	
		setArea2(StringUtils.vector4fFromString(area2Str));					
	}
	
	/**
	 * build PropertyContainer from current one
	 * @param pc
	 */
	public void toPropertyContainer(PropertyContainer pc)
	{
		// A null container is skipped silently and nothing is written.
		if(pc == null)
		{
			return;
		}		
		
		// Every property is added with the same trailing true; textures are written as stored,
		// vectors through stringFromVector4f, the counterpart of the parser used in initialize.
		pc.addSimpleProperty("TEXTURE1", getTexture1(), true);
		pc.addSimpleProperty("POS1", StringUtils.stringFromVector4f(getPos1()), true);
		pc.addSimpleProperty("UVS1", StringUtils.stringFromVector4f(getUvs1()), true);
		
		pc.addSimpleProperty("TEXTURE2", getTexture2(), true);
		pc.addSimpleProperty("POS2", StringUtils.stringFromVector4f(getPos2()), true);
		pc.addSimpleProperty("UVS2", StringUtils.stringFromVector4f(getUvs2()), true);		
		
		pc.addSimpleProperty("TEXTURE3", getTexture3(), true);
		pc.addSimpleProperty("POS3", StringUtils.stringFromVector4f(getPos3()), true);
		pc.addSimpleProperty("UVS3", StringUtils.stringFromVector4f(getUvs3()), true);		
		
		pc.addSimpleProperty("TEXTURE4", getTexture4(), true);
		pc.addSimpleProperty("POS4", StringUtils.stringFromVector4f(getPos4()), true);
		// The fourth part writes two UV keys, matching the two read in initialize.
		pc.addSimpleProperty("UVS4OFF", StringUtils.stringFromVector4f(getUvs4Off()), true);
		pc.addSimpleProperty("UVS4ON", StringUtils.stringFromVector4f(getUvs4On()), true);
		
		pc.addSimpleProperty("AREA1", StringUtils.stringFromVector4f(getArea1()), true);
		pc.addSimpleProperty("AREA2", StringUtils.stringFromVector4f(getArea2()), true);		
	}
	
	/**
	 * get texture1
	 */
	public String getTexture1() {
		return texture1;
	}
	/**
	 * set texture1
	 */
	public void setTexture1(String texture1) {
		this.texture1 = texture1;
	}
	/**
	 * get pos1
	 */
	public Vector4f getPos1() {
		// Returns the stored Vector4f reference itself, so a caller that mutates it changes this
		// object's position.
		return pos1;
	}
	/**
	 * set pos1
	 */
	public void setPos1(Vector4f pos1) {
		this.pos1 = pos1;
	}
	/**
	 * get uvs1
	 */
	public Vector4f getUvs1() {
		return uvs1;
	}
	/**
	 * set uvs1
	 */
	public void setUvs1(Vector4f uvs1) {
		this.uvs1 = uvs1;
	}
	/**
	 * get texture2
	 */
	public String getTexture2() {
		return texture2;
	}
	/**
	 * set texture2
	 */
	public void setTexture2(String texture2) {
		this.texture2 = texture2;
	}
	/**
	 * get pos2
	 */
	public Vector4f getPos2() {
		return pos2;
	}
	/**
	 * set pos2
	 */
	public void setPos2(Vector4f pos2) {
		this.pos2 = pos2;
	}
	/**
	 * get uvs2
	 */
	public Vector4f getUvs2() {
		return uvs2;
	}
	/**
	 * set uvs2
	 */
	public void setUvs2(Vector4f uvs2) {
		this.uvs2 = uvs2;
	}
	/**
	 * get texture3
	 */
	public String getTexture3() {
		return texture3;
	}
	/**
	 * set texture3
	 */
	public void setTexture3(String texture3) {
		this.texture3 = texture3;
	}
	/**
	 * get pos3
	 */
	public Vector4f getPos3() {
		return pos3;
	}
	/**
	 * set pos3
	 */
	public void setPos3(Vector4f pos3) {
		this.pos3 = pos3;
	}
	/**
	 * get uvs3
	 */
	public Vector4f getUvs3() {
		return uvs3;
	}
	/**
	 * set uvs3
	 */
	public void setUvs3(Vector4f uvs3) {
		this.uvs3 = uvs3;
	}
	/**
	 * get texture4
	 */
	public String getTexture4() {
		return texture4;
	}
	/**
	 * set texture4
	 */
	public void setTexture4(String texture4) {
		this.texture4 = texture4;
	}
	/**
	 * get pos4
	 */
	public Vector4f getPos4() {
		return pos4;
	}
	/**
	 * set pos4
	 */
	public void setPos4(Vector4f pos4) {
		this.pos4 = pos4;
	}
	/**
	 * get uvs4Off
	 */
	public Vector4f getUvs4Off() {
		return uvs4Off;
	}
	/**
	 * set uvs4Off
	 */
	public void setUvs4Off(Vector4f uvs4Off) {
		this.uvs4Off = uvs4Off;
	}
	/**
	 * get uvs4On
	 */
	public Vector4f getUvs4On() {
		return uvs4On;
	}
	/**
	 * set uvs4On
	 */
	public void setUvs4On(Vector4f uvs4On) {
		this.uvs4On = uvs4On;
	}
	/**
	 * get area1
	 */
	public Vector4f getArea1() {
		return area1;
	}
	/**
	 * set area1
	 */
	public void setArea1(Vector4f area1) {
		this.area1 = area1;
	}
	/**
	 * get area2
	 */
	public Vector4f getArea2() {
		return area2;
	}
	/**
	 * set area2
	 */
	public void setArea2(Vector4f area2) {
		this.area2 = area2;
	}	
}
