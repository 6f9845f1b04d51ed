package com.evrozo.partykewl.particles;

import javax.vecmath.Vector3f;

/**
 * Defines properties of a particle.
 */
public class ParticleDefinition
{
	/**
	 * Restores the same values as the field initializers, so a recycled definition matches a new
	 * one: white opaque colour, unit size, full texture ranges, zero rotation, direction and
	 * extension data.
	 */
	public final void reset()
	{
		posX = 0;
		posY = 0;
		posZ = 0;
		rx = 0;
		ry = 0;
		rz = 0;
		width = 1;
		height = 1;
		u1 = 0;
		v1 = 0;
		du1 = 1;
		dv1 = 1;
		u2 = 0;
		v2 = 0;
		du2 = 1;
		dv2 = 1;
		uvBlendFactor = 1;
		r = 1;
		g = 1;
		b = 1;
		a = 1;
		ex0 = 0;
		ex1 = 0;
		ex2 = 0;
		ex3 = 0;
		dirX = 0;
		dirY = 0;
		dirZ = 0;
	}

	/**
	 * Copies the components, so later changes to p_pos do not affect this particle.
	 */
	public final void setPos(Vector3f p_pos)
	{
		posX = p_pos.x;
		posY = p_pos.y;
		posZ = p_pos.z;
	}
	
	/**
	 * @return the x position
	 */
	public final float getPosX() {
		return posX;
	}
	
	public final void setPosX(float x) {
		posX = x;
	}
	
	public final float getPosY() {
		return posY;
	}
	
	public final void setPosY(float y) {
		posY = y;
	}
	
	public final float getPosZ() {
		return posZ;
	}
	
	public final void setPosZ(float z) {
		posZ = z;
	}

	/**
	 * @return the rx
	 */
	public final float getRx()
	{
		return rx;
	}

	/**
	 * @param rx the rx to set
	 */
	public final void setRx(float rx)
	{
		this.rx = rx;
	}

	/**
	 * @return the ry
	 */
	public final float getRy()
	{
		return ry;
	}

	/**
	 * @param ry the ry to set
	 */
	public final void setRy(float ry)
	{
		this.ry = ry;
	}

	/**
	 * @return the rz
	 */
	public final float getRz()
	{
		return rz;
	}

	/**
	 * @param rz the rz to set
	 */
	public final void setRz(float rz)
	{
		this.rz = rz;
	}

	/**
	 * @return the width
	 */
	public final float getWidth()
	{
		return width;
	}

	/**
	 * @param width the width to set
	 */
	public final void setWidth(float width)
	{
		this.width = width;
	}

	/**
	 * @return the height
	 */
	public final float getHeight()
	{
		return height;
	}

	/**
	 * @param height the height to set
	 */
	public final void setHeight(float height)
	{
		this.height = height;
	}

	/**
	 * @return the u1
	 */
	public final float getU1()
	{
		return u1;
	}
	public final float getU2() 
	{
		return u2;
	}
	/**
	 * Sets the U origin of both texture layers together; each layer keeps its own range from
	 * setDU.
	 */
	public final void setU(float u1, float u2)
	{
		this.u1 = u1;
		this.u2 = u2;
	}

	/**
	 * @return the v1
	 */
	public final float getV1()
	{
		return v1;
	}
	public final float getV2() 
	{
		return v2;
	}
	public final void setV(float v1, float v2)
	{
		this.v1 = v1;
		this.v2 = v2;
	}

	/**
	 * @return the du1
	 */
	public final float getDU1()
	{
		return du1;
	}
	public final float getDU2() 
	{
		return du2;
	}
	/**
	 * Range 1 with origin 0 spans the full texture, e.g. u1=0.5, du1=0.5 covers the right half.
	 */
	public final void setDU(float du1, float du2)
	{
		this.du1 = du1;
		this.du2 = du2;
	}

	/**
	 * @return the dv1
	 */
	public final float getDV1()
	{
		return dv1;
	}
	public final float getDV2() 
	{
		return dv2;
	}	
	public final void setDV(float dv1, float dv2)
	{
		this.dv1 = dv1;
		this.dv2 = dv2;
	}

	/**
	 * @return the r
	 */
	public final float getR()
	{
		return r;
	}

	/**
	 * @param r the r to set
	 */
	public final void setR(float r)
	{
		this.r = r;
	}

	/**
	 * @return the g
	 */
	public final float getG()
	{
		return g;
	}

	/**
	 * @param g the g to set
	 */
	public final void setG(float g)
	{
		this.g = g;
	}

	/**
	 * @return the b
	 */
	public final float getB()
	{
		return b;
	}

	/**
	 * @param b the b to set
	 */
	public final void setB(float b)
	{
		this.b = b;
	}

	/**
	 * @return the a
	 */
	public final float getA()
	{
		return a;
	}

	/**
	 * @param a the a to set
	 */
	public final void setA(float a)
	{
		this.a = a;
	}

	/**
	 * @return the ex0
	 */
	public final float getEx0()
	{
		return ex0;
	}

	/**
	 * @param ex0 the ex0 to set
	 */
	public final void setEx0(float ex0)
	{
		this.ex0 = ex0;
	}

	/**
	 * @return the ex1
	 */
	public final float getEx1()
	{
		return ex1;
	}

	/**
	 * @param ex1 the ex1 to set
	 */
	public final void setEx1(float ex1)
	{
		this.ex1 = ex1;
	}

	/**
	 * @return the ex2
	 */
	public final float getEx2()
	{
		return ex2;
	}

	/**
	 * @param ex2 the ex2 to set
	 */
	public final void setEx2(float ex2)
	{
		this.ex2 = ex2;
	}

	/**
	 * @return the ex3
	 */
	public final float getEx3()
	{
		return ex3;
	}

	/**
	 * @param ex3 the ex3 to set
	 */
	public final void setEx3(float ex3)
	{
		this.ex3 = ex3;
	}
	
	/**
	 * @return the dirX
	 */
	public final float getDirX() {
		return dirX;
	}

	/**
	 * @param dirX the dirX to set
	 */
	public final void setDirX(float dirX) {
		this.dirX = dirX;
	}

	/**
	 * @return the dirY
	 */
	public final float getDirY() {
		return dirY;
	}

	/**
	 * @param dirY the dirY to set
	 */
	public final void setDirY(float dirY) {
		this.dirY = dirY;
	}

	/**
	 * @return the dirZ
	 */
	public final float getDirZ() {
		return dirZ;
	}

	/**
	 * @param dirZ the dirZ to set
	 */
	public final void setDirZ(float dirZ) {
		this.dirZ = dirZ;
	}
	
	public final void setUVBlendFactor(float value) {
		this.uvBlendFactor = value;
	}
	
	public final float getUVBlendFactor() {
		return uvBlendFactor;
	}

	
	/**
	 * Plain floats rather than vectors, so setters write fields directly.
	 */
	private float posX = 0;								/// x position
	private float posY = 0;								/// y position
	private float posZ = 0;								/// z position
	/**
	 * Direction defaults to zero, meaning no movement until it is set.
	 */
	private float dirX = 0;
	private float dirY = 0;
	private float dirZ = 0;
	private float rx = 0;								/// rotation in x  axis
	private float ry = 0;								/// rotation in y axis
	private float rz = 0;								/// rotation in z axis
	private float width = 1;							/// particle width
	private float height = 1;							/// particle height
	private float u1 = 0;								/// texture first U coordinate
	private float v1 = 0;								/// texture first V coordinate
	private float du1 = 1;								/// texture first U coordinate range
	private float dv1 = 1;								/// texture first V coordinate range
	private float u2 = 0;								/// texture second U coordinate
	private float v2 = 0;								/// texture second V coordinate
	private float du2 = 1;								/// texture second U coordinate range
	private float dv2 = 1;								/// texture second V coordinate range
	/**
	 * Defaults to 1, which with the other defaults leaves both layers equal.
	 */
	private float uvBlendFactor = 1;					/// UV blend factor
	private float r = 1;								/// particle color R component
	private float g = 1;								/// particle color G component
	private float b = 1;									/// particle color B component
	private float a = 1;									/// particle color A component
	/**
	 * Free slots with no meaning in this class; reset sets them to 0.
	 */
	private float ex0 = 0;								/// data extension 0
	private float ex1 = 0;								/// data extension 1
	private float ex2 = 0;								/// data extension 2
	private float ex3 = 0;								/// data extension 3

	
}
