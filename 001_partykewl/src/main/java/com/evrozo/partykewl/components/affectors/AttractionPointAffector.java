package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.shapes.GeometricShape;
import com.evrozo.partykewl.shapes.SphereShape;
import com.evrozo.partykewl.utils.AutoCurve;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/** AttractionPointAffector. This affector create the effect of a particle to be attracted to a 
 *  single point in space. The speed of attraction can depend of the distance of the particle. By setting the speed, negative speed (go away) 
 *  can be done. Maximum care is taken to avoid not wanted overlap.
 *
 */
public class AttractionPointAffector extends AbstractAffector
{
    // Parameter
	/*** Position Auto curve : Will create a sort of random movement for the attracting point */
	private float  acX = 0, acY = 0,acZ = 0;
	/*** Position Auto curve delta */
	private float  acDeltaX = 0,acDeltaY = 0,acDeltaZ = 0;
	/*** Position Auto curve refresh rate. */
	private float  acFrequency = 1.0f; 	
	/*** Position Auto curve maximum length for a single move */
	private float  acMaxLen = 10.0f; 		
	/** Auto curve related to position*/
	private AutoCurve autocurve = new AutoCurve(new Vector4f(acX,acY,acZ,0.0f),new Vector4f(acDeltaX,acDeltaY,acDeltaZ,0.0f), 
												acFrequency, acMaxLen, 0.0f);
	/**
	 * Attraction Speed Constant. This value is the basic value of attraction speed.
	 */
	private float  attractionSpeedCst = 1.0f;
	/**
	 * Attraction Speed Constant delta. This value is a delta apply to the basic value of attraction speed. It creates some nice effect.
	 */
	private float  attractionSpeedCstDelta = 0.0f;
	/**
	 * Linear Speed constant. The attraction will accelerate linearly with the distance 
	 */
	private float  attractionSpeedLinear = 0.0f;
	/**
	 * Linear Speed constant delta. The attraction will accelerate linearly with the distance 
	 */
	private float  attractionSpeedLinearDelta = 0.0f;
	/**
	 * Inverese Linear Speed constant. The attraction will accelerate linearly with the inverse ditance
	 */
	private float  attractionSpeedInvLinear = 0.0f;
	/**
	 * Inverese Linear Speed constant delta. The attraction will accelerate linearly with the inverse ditance
	 */
	private float  attractionSpeedInvLinearDelta = 0.0f;
	/**
	 * Attraction Radius squared. Attraction will be done to points which are in the range (Radius) distance. 
	 * Outside the attraction will not apply.
	 */
	private float  attractionRadiusSquared = 1000.0f;
	
	/**
	 * Attraction point corrected by transformation Matrix
	 */
	 private Point3f workingAttractionPoint = new Point3f();
	 
	/**
	 * Color of the shape
	 */
	private Vector4f shapeColor = new Vector4f(1,1,0,1);

	/** Shared working vector */
	private static final Vector3f tmpVector = new Vector3f();
	/** Shared working point */
	private static final Point3f tmpPoint = new Point3f();
	
    /** PM */
    private static final ParticleManager PM = ParticleManager.getInstance();
     
    /**
     * Constructor.
     * @param p_name String name of affector
     */
    public AttractionPointAffector(String p_name) {
        super(p_name);
    }

    /** 
     * Called on new rendering pass. Will compute the next step and change the 
     * AttractionPoint. Affected entity will move in this direction during this
     * rendering pass.	
     * @param p_context context to be applied
     */
    @Override
    public void onNewRenderingPass(GeneratorContext p_context)
    {
    	// set the position to the working attraction point
    	autocurve.update(p_context.getElapsedTime());
    	// The w component of the curve vector is ignored; only x, y and z place the attraction
    	// point.
    	Vector4f l_v = autocurve.getCurrentVector();
    	workingAttractionPoint.set(l_v.x,l_v.y,l_v.z); 
		 
		// The auto-curve point is in local space. Transforming it into world space puts it in the
		// same frame as the particle positions compared in affect. This has to happen once per
		// pass, before any particle is affected.
		p_context.getFullWorldMatrix().transform(workingAttractionPoint);
    }

    /**
     * Declare the number of random numbers used
     * @return number of numbers used
     */
    @Override
    public final int getCountOfRandomUsed()
    {
    	// we will use 3 numbers
    	return 3;
    }
    
    /**
     * Use direction of particles for geometry.
	 * This affector does not use direction.
     * @return true if we must use the direction
     */
    @Override
    public boolean isUseDirectionOfParticles()
	{
		// Only positions are moved; particle directions are never read or changed.
		return false;
	}

    
    /**
     * Overloaded method
     * @return list of geometric shapes
     */
    @Override
    public ArrayList<GeometricShape> getListOfGeometricShapes()
    {
    	ArrayList<GeometricShape> l_result = new ArrayList<GeometricShape>();
    	
    	// The sphere is drawn at the world-space point computed in the last rendering pass. Its
    	// radius is the square root of the stored radius squared, so a radius squared of 1000
    	// gives about 31.6. A negative radius squared yields NaN.
    	SphereShape l_shape = new SphereShape(workingAttractionPoint.x,
    										  workingAttractionPoint.y,
    										  workingAttractionPoint.z,
    										  (float)Math.sqrt(this.getAttractionRadiusSquared()),
    										  getShapeColor());
    	l_result.add(l_shape);
    			
    	return l_result;
    }

    /**
     * Affect a particle
     * @param p_context contecty to be used
     */
    @Override
	public void affect(GeneratorContext p_context)
    {
     	// Exactly three random numbers are drawn per particle, always in the same order. This must
     	// match getCountOfRandomUsed. Each one is used as a multiplier on its matching delta
     	// value.
     	float l_randomCst 	 		= p_context.getNextRandom();
    	float l_randomLinear 		= p_context.getNextRandom();
    	float l_randomInvLinear  	= p_context.getNextRandom();

    	ParticleDefinition l_pd = p_context.particleDefinition;

  	  // speed in the rendering tree is stored in Particle Definition
  	  	float l_iPosX  = l_pd.getPosX();
  	  	float l_iPosY  = l_pd.getPosY();
  	  	float l_iPosZ  = l_pd.getPosZ();
		
  	  	// v is the vector of the particle to Attraction Point
  	  	float l_vX = l_iPosX - workingAttractionPoint.x;
  	  	float l_vY = l_iPosY - workingAttractionPoint.y;
  	  	float l_vZ = l_iPosZ - workingAttractionPoint.z;

  	  	// get the distance n^2
  	  	float l_dist2 = l_vX*l_vX + l_vY*l_vY + l_vZ*l_vZ;
    	
  	  	// test if we are in the attraction radius and if it is not too low
  	  	if(l_dist2 < this.attractionRadiusSquared
  	  	   && l_dist2 > 0.001f)
  	  	{
  	  		// compute the speed of attraction
  	  		float l_dt = p_context.getElapsedTime();
  	  		// Ratio of squared distances, so it runs from just above 0 up to 1 inside the radius.
  	  		// Example: a radius of 10 (radius squared 100) and a distance of 5 (distance squared
  	  		// 25) give 0.25, not 0.5, so the "linear" terms scale with distance squared over
  	  		// radius squared.
  	  		float l_positionFactor = (l_dist2/this.attractionRadiusSquared);
  	  		// Speed in units per second times the elapsed time gives the step length for this
  	  		// pass. The inverse term multiplies by 1/positionFactor, which grows up to 100000
  	  		// times when the distance squared is near 0.001 and the radius squared is 100. This is
  	  		// why the lower bound on distance squared is needed. A negative total moves the
  	  		// particle away from the point.
  	  		float l_attraction = l_dt*(this.getAttractionSpeedCst() 
  	  						   + l_randomCst*this.getAttractionSpeedCstDelta() 
  	  						   + (this.getAttractionSpeedLinear() 
  	  						   + l_randomLinear*this.getAttractionSpeedLinearDelta())*l_positionFactor
  	  						   + (this.getAttractionSpeedInvLinear() 
					  			+ l_randomInvLinear*this.getAttractionSpeedInvLinearDelta())*(1.0f/l_positionFactor));
  	  		
  	  		// if we are too fast we stop and we are on ap point , match !
  	  		if(l_attraction > 0 && l_attraction*l_attraction > l_dist2)
  	  		{
  	  			// note that distance2 must be not 0
  	  			l_attraction = (float)Math.sqrt(l_dist2);
  	  		}
  	  		
  	  		// compute the directable position
  	  		tmpVector.set(l_vX,l_vY,l_vZ);
  	    	// The length of v is at least about 0.0316 (the square root of 0.001), so normalize
  	    	// never divides by zero here. The minus sign on the offsets turns "from the point to
  	    	// the particle" into "towards the point".
  	    	tmpVector.normalize();
  	    	float l_offsetX = -tmpVector.x*l_attraction;
  	    	float l_offsetY = -tmpVector.y*l_attraction;
  	    	float l_offsetZ = -tmpVector.z*l_attraction;
  	    	
  	    	// add it to the position of the particle in the tree
  			float l_newPosX = l_iPosX + l_offsetX;
  			float l_newPosY = l_iPosY + l_offsetY;
  			float l_newPosZ = l_iPosZ + l_offsetZ;
  			l_pd.setPosX(l_newPosX);
  			l_pd.setPosY(l_newPosY);
  			l_pd.setPosZ(l_newPosZ);
  			
  			// add it to the position of the particle in the render list of poses
  			int l_currentParticle = p_context.tCurrentParticle;
  			// The same offset is also applied to the particle position held by the particle
  			// manager. The definition and the render list therefore move by an equal amount.
  			// Skipping either one would make them disagree for this particle.
  			PM.extractParticlePos(l_currentParticle, tmpPoint);
  			PM.setParticlePos(l_currentParticle,tmpPoint.x + l_offsetX, tmpPoint.y + l_offsetY, tmpPoint.z + l_offsetZ);
  	  	}
    }

    /**
     * To String primitive
     * @return description of the affector.
     */
    @Override
    public String toString()
    {
        // Shape color and the working point are not listed.
        return    super.toString() 
        		+ " acX: " + acX + "\n"
        		+ " acY: " + acY + "\n"
        		+ " acZ: " + acZ + "\n"
       			+ " acDeltaX: " + acDeltaX + "\n"
				+ " acDeltaY: " + acDeltaY + "\n"
				+ " acDeltaZ: " + acDeltaZ + "\n"
				+ " acFrequency: " + acFrequency + "\n"
			    + " acMaxLen: " + acMaxLen + "\n"
				+ " attractionSpeedCst: " + attractionSpeedCst + "\n"
				+ " attractionSpeedCstDelta: " + attractionSpeedCstDelta + "\n"
				+ " attractionSpeedLinear: " + attractionSpeedLinear + "\n"
				+ " attractionSpeedLinearDelta: " + attractionSpeedLinearDelta + "\n"			
				+ " attractionSpeedInvLinear: " + attractionSpeedInvLinear + "\n"
				+ " attractionSpeedInvLinearDelta: " + attractionSpeedInvLinearDelta + "\n"
				+ " attractionRadiusSquared: " + attractionRadiusSquared + "\n"
        		;
    }


    /**
     * Clone the current affector
     * @return a new affector similar to this one
     */
    @Override
    public AttractionPointAffector clone()
    {
        // super.clone is assumed to return this affector's class, which the cast relies on.
        AttractionPointAffector cloned = null;

        cloned = (AttractionPointAffector) super.clone();

        // Cloning copies fields shallowly. The point, the curve and the color get fresh instances
        // so that the clone and the original never move or recolor each other.
        cloned.workingAttractionPoint = new Point3f();
        // The curve is rebuilt from this affector's parameters. The setters that follow each call
        // updateAutoCurve again on the clone, which resets the new curve.
        cloned.autocurve = new AutoCurve(new Vector4f(getAcX(),getAcY(),getAcZ(),0.0f),
        								 new Vector4f(getAcDeltaX(),getAcDeltaY(),getAcDeltaZ(),0.0f),
        								 getAcFrequency(),getAcMaxLen(),0.0f);
		cloned.setAcX(getAcX());
		cloned.setAcY(getAcY());
		cloned.setAcZ(getAcZ());
		cloned.setAcDeltaX(getAcDeltaX());
		cloned.setAcDeltaY(getAcDeltaY());
		cloned.setAcDeltaZ(getAcDeltaZ());
		cloned.setAcFrequency(getAcFrequency());
		cloned.setAcMaxLen(getAcMaxLen());        			 
	    // The clone's curve starts from the reset state rather than from the original's current
	    // position.
	    cloned.autocurve.reset();
	    
        cloned.setAttractionRadiusSquared(this.getAttractionRadiusSquared());
        cloned.setAttractionSpeedCst(this.getAttractionSpeedCst());
        cloned.setAttractionSpeedCstDelta(this.getAttractionSpeedCstDelta());
        cloned.setAttractionSpeedLinear(this.getAttractionSpeedLinear());
        cloned.setAttractionSpeedLinearDelta(this.getAttractionSpeedLinearDelta());
        cloned.setAttractionSpeedInvLinear(this.getAttractionSpeedInvLinear());
        cloned.setAttractionSpeedInvLinearDelta(this.getAttractionSpeedInvLinearDelta());
        
        // This is a copy, so changing the clone's color leaves this one unchanged.
        cloned.shapeColor = new Vector4f(this.getShapeColor());
        
        return cloned;
    }

    
	/**
	 * On a change of property we must update some internals data.
	 * @param p_pc property container to be updated
	 * @return true if all is right, false else
	 */
	@Override
	public boolean onConfigurationChange(PropertyContainer p_pc)
	{
		// If the parent rejects the configuration, none of this affector's own keys are applied.
		if(!super.onConfigurationChange(p_pc))
		{
			return false;
		}
		
		// override parameters
		if(p_pc.getString("AcX") != null)
		{
		    this.setAcX(StringUtils.floatFromString(
		    		p_pc.getString("AcX")));
		}
		if(p_pc.getString("AcY") != null)
		{
		    this.setAcY(StringUtils.floatFromString(
		    		p_pc.getString("AcY")));
		}
		if(p_pc.getString("AcZ") != null)
		{
		    this.setAcZ(StringUtils.floatFromString(
		    		p_pc.getString("AcZ")));
		}
		if(p_pc.getString("AcDeltaX") != null)
		{
		    this.setAcDeltaX(StringUtils.floatFromString(
		    		p_pc.getString("AcDeltaX")));
		}
		if(p_pc.getString("AcDeltaY") != null)
		{
		    this.setAcDeltaY(StringUtils.floatFromString(
		    		p_pc.getString("AcDeltaY")));
		}
		if(p_pc.getString("AcDeltaZ") != null)
		{
		    this.setAcDeltaZ(StringUtils.floatFromString(
		    		p_pc.getString("AcDeltaZ")));
		}
		if(p_pc.getString("AcFrequency") != null)
		{
		    this.setAcFrequency(StringUtils.floatFromString(
		    		p_pc.getString("AcFrequency")));
		}
		if(p_pc.getString("AcMaxLen") != null)
		{
		    this.setAcMaxLen(StringUtils.floatFromString(
		    		p_pc.getString("AcMaxLen")));
		}
		// This also resets the curve when no Ac key is present. Any configuration change therefore
		// restarts the point's movement.
		updateAutoCurve();
		
		// This key starts with a lowercase letter, unlike the other attraction keys.
		// saveConfiguration writes the same spelling, so both sides must change together.
		if(p_pc.getString("attractionRadiusSquared") != null)
		{
		    this.setAttractionRadiusSquared(StringUtils.floatFromString(
		    		p_pc.getString("attractionRadiusSquared")));
		}
		if(p_pc.getString("AttractionSpeedCst") != null)
		{
		    this.setAttractionSpeedCst(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedCst")));
		}
		if(p_pc.getString("AttractionSpeedCstDelta") != null)
		{
		    this.setAttractionSpeedCstDelta(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedCstDelta")));
		}
		if(p_pc.getString("AttractionSpeedLinear") != null)
		{
		    this.setAttractionSpeedLinear(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedLinear")));
		}
		if(p_pc.getString("AttractionSpeedLinearDelta") != null)
		{
		    this.setAttractionSpeedLinearDelta(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedLinearDelta")));
		}
		if(p_pc.getString("AttractionSpeedInvLinear") != null)
		{
		    this.setAttractionSpeedInvLinear(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedInvLinear")));
		}
		if(p_pc.getString("AttractionSpeedInvLinearDelta") != null)
		{
		    this.setAttractionSpeedInvLinearDelta(StringUtils.floatFromString(
		    		p_pc.getString("AttractionSpeedInvLinearDelta")));
		}
		
		// The parsed vector replaces the field directly. The sphere shape drawn for this affector
		// uses it.
		if(p_pc.getString("ShapeColor") != null)
		{
			this.setShapeColor(StringUtils.vector4fFromString(
					p_pc.getString("ShapeColor")));
		}

		return true;
	}

	/***
	 * Save the configuration
	 */
	@Override
	public boolean saveConfiguration(PropertyContainer p_pc)
	{
		if(!super.saveConfiguration(p_pc))
		{
			return false;
		}

		// The key names here must match the ones read in onConfigurationChange, or a saved setup
		// will not load back.
		p_pc.addSimpleProperty("AcX",Float.toString(getAcX()),true);
		p_pc.addSimpleProperty("AcY",Float.toString(getAcY()),true);
		p_pc.addSimpleProperty("AcZ",Float.toString(getAcZ()),true);
		p_pc.addSimpleProperty("AcDeltaX",Float.toString(getAcDeltaX()),true);
		p_pc.addSimpleProperty("AcDeltaY",Float.toString(getAcDeltaY()),true);
		p_pc.addSimpleProperty("AcDeltaZ",Float.toString(getAcDeltaZ()),true);
		p_pc.addSimpleProperty("AcFrequency",Float.toString(getAcFrequency()),true);
		p_pc.addSimpleProperty("AcMaxLen",Float.toString(getAcMaxLen()),true);
		p_pc.addSimpleProperty("attractionRadiusSquared",Float.toString(getAttractionRadiusSquared()),true);
		p_pc.addSimpleProperty("AttractionSpeedCst",Float.toString(getAttractionSpeedCst()),true);
		p_pc.addSimpleProperty("AttractionSpeedCstDelta",Float.toString(getAttractionSpeedCstDelta()),true);
		p_pc.addSimpleProperty("AttractionSpeedLinear",Float.toString(getAttractionSpeedLinear()),true);
		p_pc.addSimpleProperty("AttractionSpeedLinearDelta",Float.toString(getAttractionSpeedLinearDelta()),true);
		p_pc.addSimpleProperty("AttractionSpeedInvLinear",Float.toString(getAttractionSpeedInvLinear()),true);
		p_pc.addSimpleProperty("AttractionSpeedInvLinearDelta",Float.toString(getAttractionSpeedInvLinearDelta()),true);
		p_pc.addSimpleProperty("ShapeColor",StringUtils.stringFromVector4f(this.getShapeColor()),true);

		return true;
	}
	
	/**
	 * We override the validation string.
	 */
	@Override
	public String getValidationString()
	{
		return super.getValidationString();
	}
	
	/**
	 * Update the auto curve with new parameters
	 */
	public final void updateAutoCurve()
	{
		// Every parameter is pushed into the existing curve and then reset. Any set* call for the
		// auto curve restarts its motion from the mean point.
		autocurve.setMeanPoint(new Vector4f(acX,acY,acZ,0));
		autocurve.setVariation( new Vector4f(acDeltaX,acDeltaY,acDeltaZ,0));
		autocurve.setRefreshRate( acFrequency);
		autocurve.setMaxVariationLen( acMaxLen);
		autocurve.reset();
	}
	
	/**
	 * True if an update is needed on each frame in order to update some 
	 * internal state.
	 * @return true if needed
	 */
	@Override
	public boolean isNeedToUpdateParentGeneratorOnEachFrame()
	{
		// Returns true so that onNewRenderingPass runs every frame and the attraction point keeps
		// following the curve and the world matrix.
		return true;
	}
	
	/**
	 * Get the constant speed.
	 * @return constant
	 */
	public final float getAttractionSpeedCst()
	{
		return attractionSpeedCst;
	}

	/**
	 * Set the constant speed
	 * @param attractionSpeedCst the speed
	 */
	public final void setAttractionSpeedCst(float attractionSpeedCst)
	{
		this.attractionSpeedCst = attractionSpeedCst;
	}


	/**
	 * Get the delta Constant Speed 
	 * @return delta
	 */
	public final float getAttractionSpeedCstDelta()
	{
		return attractionSpeedCstDelta;
	}

	/**
	 * Set the Attraction Speed Cst delta
	 * @param attractionSpeedCstDelta the delta speed
	 */
	public final void setAttractionSpeedCstDelta(float attractionSpeedCstDelta)
	{
		this.attractionSpeedCstDelta = attractionSpeedCstDelta;
	}


	/**
	 * Get the speed linear constant
	 * @return speed
	 */
	public final float getAttractionSpeedLinear()
	{
		return attractionSpeedLinear;
	}

	/**
	 * Set the Attraction Speed Linear
	 * @param attractionSpeedLinear the speed
	 */
	public final void setAttractionSpeedLinear(float attractionSpeedLinear)
	{
		this.attractionSpeedLinear = attractionSpeedLinear;
	}

	/**
	 * Get the Attraction Speed Linear Delta value
	 * @return delta
	 */
	public final float getAttractionSpeedLinearDelta()
	{
		return attractionSpeedLinearDelta;
	}

	/**
	 * Set the Attraction Speed Linear Delta Value
	 * @param attractionSpeedLinearDelta + or - maximum variation
	 */
	public final void setAttractionSpeedLinearDelta(float attractionSpeedLinearDelta)
	{
		this.attractionSpeedLinearDelta = attractionSpeedLinearDelta;
	}

	/**
	 * Get the Attraction Speed Inverse Linear value.
	 * @return speed
	 */
	public final float getAttractionSpeedInvLinear()
	{
		return attractionSpeedInvLinear;
	}

	/**
	 * Set the Attraction Inverse Linear Speed constant
	 * @param attractionSpeedInvLinear the speed value
	 */
	public final void setAttractionSpeedInvLinear(float attractionSpeedInvLinear)
	{
		this.attractionSpeedInvLinear = attractionSpeedInvLinear;
	}

	/**
	 * Get the Attraction Speed Inverse Linear Delta value
	 * @return delta
	 */
	public final float getAttractionSpeedInvLinearDelta()
	{
		return attractionSpeedInvLinearDelta;
	}

	/**
	 * Set the Attraction Inverse Linear delta Speed constant
	 * @param attractionSpeedInvLinearDelta the max delta value
	 */
	public final void setAttractionSpeedInvLinearDelta(float attractionSpeedInvLinearDelta)
	{
		this.attractionSpeedInvLinearDelta = attractionSpeedInvLinearDelta;
	}

	/**
	 * Get the Attraction Radius Squared
	 * @return ray squared
	 */
	public final float getAttractionRadiusSquared()
	{
		return attractionRadiusSquared;
	}

	/**
	 * Set the Attraction Radius Squared
	 * @param attractionRadiusSquared the ray squared
	 */
	public final void setAttractionRadiusSquared(float attractionRadiusSquared)
	{
		this.attractionRadiusSquared = attractionRadiusSquared;
	}


	/**
	 * Shape Color
	 * @return color
	 */
	public Vector4f getShapeColor() { return shapeColor; }

	/**
	 * Set the Shape Color
	 * @param p_shapeColor  new color
	 */
	public void setShapeColor(Vector4f p_shapeColor) { 
		// Stores the given vector itself, not a copy. Later changes by the caller also change this
		// affector's color.
		this.shapeColor = p_shapeColor; }

	public float getAcX() {
		return acX;
	}

	/**
	 * Each Ac setter rebuilds the curve at once. A caller that sets all eight values triggers
	 * eight resets.
	 */
	public void setAcX(float acX) {
		this.acX = acX;
		updateAutoCurve();
	}

	public float getAcY() {
		return acY;
	}

	public void setAcY(float acY) {
		this.acY = acY;
		updateAutoCurve();
	}

	public float getAcZ() {
		return acZ;
	}

	public void setAcZ(float acZ) {
		this.acZ = acZ;
		updateAutoCurve();
	}

	/**
	 * Position auto curve Delta
	 * @return delta
	 */
	public float getAcDeltaX() {
		return acDeltaX;
	}

	public void setAcDeltaX(float acDeltaX) {
		this.acDeltaX = acDeltaX;
		updateAutoCurve();
	}

	/**
	 * Position auto curve Delta
	 * @return  delta
	 */
	public float getAcDeltaY() {
		return acDeltaY;
	}

	public void setAcDeltaY(float acDeltaY) {
		this.acDeltaY = acDeltaY;
		updateAutoCurve();
	}

	/**
	 * Position auto curve Delta
	 * @return  delta
	 */
	public float getAcDeltaZ() {
		return acDeltaZ;
	}

	public void setAcDeltaZ(float acDeltaZ) {
		this.acDeltaZ = acDeltaZ;
		updateAutoCurve();
	}

	/**
	 * Position auto curve refresh rate
	 * @return refresh rate
	 */
	public float getAcFrequency() {
		return acFrequency;
	}

	public void setAcFrequency(float acFrequency) {
		this.acFrequency = acFrequency;
		updateAutoCurve();
	}

	/**
	 * Position auto curve maximum length for a single move
	 * @return maximum length
	 */
	public float getAcMaxLen() {
		return acMaxLen;
	}

	public void setAcMaxLen(float acMaxLen) {
		this.acMaxLen = acMaxLen;
		updateAutoCurve();
	}

	/**
	 * Get the auto curve associated with attraction point
	 * @return auto curve
	 */
	public final AutoCurve getAutocurve()
	{
		return autocurve;
	}

}
