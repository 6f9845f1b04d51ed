/*
 * Holds the settings of a sphere collider: a center, a radius, and base/delta pairs for
 * acceleration and absorption. onConfigurationChange loads these settings, saveConfiguration
 * writes them under matching keys, and clone copies them. affect reads the particle's position
 * from the context's ParticleDefinition, computes the squared radius and the particle's squared
 * distance from the center, and leaves the particle unchanged. It draws no random values and
 * reports no geometric shapes.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.shapes.GeometricShape;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

/**
 * Affector that simulates sphere collision.
 */
public class CollisionSphereAffector extends AbstractAffector {
	
	/**
	 * Sphere center and radius; the defaults put a sphere of radius 10 at the origin.
	 */
	private float posX;
	private float posY;
	private float posZ;
	private float radius;
	
	/**
	 * Defaults are an acceleration base of 1, with every delta and the absorption base at 0.
	 */
	private float accelerationBase;
	private float accelerationDelta;
	
	private float absortionBase;
	private float absortionDelta;
        
        //temporary variables
        private static final Matrix4f tmpMatrix = new Matrix4f();
        private static final Vector3f tmpVector = new Vector3f();
        private static final Point3f tmpPoint = new Point3f();
	

	/**
	 * @param name the name
	 */
	public CollisionSphereAffector(String name) {
            super(name);
		posX = 0.0f;
		posY = 0.0f;
		posZ = 0.0f;
		radius = 10.0f;	
			
		accelerationBase = 1.0f;
		accelerationDelta = 0.0f;
		
		absortionBase = 0.0f;
		absortionDelta = 0.0f;
	}
	

        @Override
	public final int getCountOfRandomUsed(){
		// Returns 0 because affect draws no random values from the context.
		return 0;
	}
        
        @Override
        public boolean isUseDirectionOfParticles() {
            return true;
        }
        
        @Override
        public ArrayList<GeometricShape> getListOfGeometricShapes() {
            // A new empty list is returned on each call, so this affector shows no shape.
            ArrayList<GeometricShape> l_result = new ArrayList<GeometricShape>();
            return l_result;
                    
        }        


        @Override
	public void affect(GeneratorContext p_context) {
            ParticleDefinition l_pd = p_context.particleDefinition;
		
            float l_pX = l_pd.getPosX();
            float l_pY = l_pd.getPosY();
            float l_pZ = l_pd.getPosZ();		
		
            float l_centerX = this.getPosX();
            float l_centerY = this.getPosY();
            float l_centerZ = this.getPosZ();
		
            // Because radius is squared, a negative radius gives the same l_R2 as its positive
            // value; for example, a radius of 10 or -10 gives l_R2 = 100.
            float l_R2 = radius * radius;
            // Squared distance, computed without a square root; with the default center at the
            // origin, a particle at (3, 4, 0) gives 9 + 16 + 0 = 25.
            float l_D2 = (l_pX - l_centerX) * (l_pX - l_centerX) + 
                         (l_pY - l_centerY) * (l_pY - l_centerY) + 
                         (l_pZ - l_centerZ) * (l_pZ - l_centerZ);
	}
        

    @Override
    public String toString() {
        return super.toString() + 
                " PosX: " + getPosX() + "\n"
                + " PosY: " + getPosY() + "\n"
                + " PosZ: " + getPosZ() + "\n"
                + " Radius: " + getRadius() + "\n"
                + " acceleration base: " + getAccelerationBase() + "\n"
                + " acceleration delta: " + getAccelerationDelta() + "\n"
                + " absortion base: " + getAbsortionBase() + "\n"
                + " absortion delta: " + getAbsortionDelta() + "\n";
    }	
	
	
    @Override
    public CollisionSphereAffector clone() {
        CollisionSphereAffector cloned = null;
        cloned = (CollisionSphereAffector) super.clone();

        // Every field of this class is a float, so copying them through the setters leaves no
        // mutable object from these fields shared between the clone and this instance.
        cloned.setPosX(this.getPosX());
        cloned.setPosY(this.getPosY());
        cloned.setPosZ(this.getPosZ());
        cloned.setRadius(this.getRadius());
        cloned.setAccelerationBase(this.getAccelerationBase());
        cloned.setAccelerationDelta(this.getAccelerationDelta());
        cloned.setAbsortionBase(this.getAbsortionBase());		
	cloned.setAbsortionDelta(this.getAbsortionDelta());                

        return cloned;		
    }	
	
    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // If the base class rejects the container, no key is applied and false is returned; a
        // missing key leaves its value unchanged.
        if (!super.onConfigurationChange(p_pc)) {
            return false;
        }
        
        if (p_pc.getString("PosX") != null){
            this.setPosX(StringUtils.floatFromString(p_pc.getString("PosX")));
        }
        if (p_pc.getString("PosY") != null) {
            this.setPosY(StringUtils.floatFromString(p_pc.getString("PosY")));
        }
        if (p_pc.getString("PosZ") != null) {
            this.setPosZ(StringUtils.floatFromString(p_pc.getString("PosZ")));        
        }
        if (p_pc.getString("Radius") != null) {
            this.setRadius(StringUtils.floatFromString(p_pc.getString("Radius")));        
        }
        if (p_pc.getString("AccelerationBase") != null) {
            this.setAccelerationBase(StringUtils.floatFromString(p_pc.getString("AccelerationBase")));        
        }
        if (p_pc.getString("AccelerationDelta") != null) {
            this.setAccelerationDelta(StringUtils.floatFromString(p_pc.getString("AccelerationDelta")));          
        }
        if (p_pc.getString("AbsortionBase") != null) {
            this.setAbsortionBase(StringUtils.floatFromString(p_pc.getString("AbsortionBase")));
        }
        if (p_pc.getString("AbsortionDelta") != null) {
            this.setAbsortionDelta(StringUtils.floatFromString(p_pc.getString("AbsortionDelta")));
        }        
        return true;
    }        
    
    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc)) {
            return false;
        }
        // Writes the eight keys that onConfigurationChange reads, so a save followed by a load
        // restores every setting.
        p_pc.addSimpleProperty("PosX", this.getPosX(), true);
        p_pc.addSimpleProperty("PosY", this.getPosY(), true);
        p_pc.addSimpleProperty("PosZ", this.getPosZ(), true);
        p_pc.addSimpleProperty("Radius", this.getRadius(), true);
        p_pc.addSimpleProperty("AccelerationBase", this.getAccelerationBase(), true);
        p_pc.addSimpleProperty("AccelerationDelta", this.getAccelerationDelta(), true);
        p_pc.addSimpleProperty("AbsortionBase", this.getAbsortionBase(), true);
        p_pc.addSimpleProperty("AbsortionDelta", this.getAbsortionDelta(), true);
        return true;        
    }
    
    @Override
    public String getValidationString(){
        // Adds no checks of its own, so a zero or negative radius is accepted.
        return super.getValidationString();
    }

    /**
     * @return the accelerationBase
     */
    public final float getAccelerationBase() {
        return accelerationBase;
    }

    /**
     * @param accelerationBase the accelerationBase to set
     */
    public final void setAccelerationBase(float accelerationBase) {
        this.accelerationBase = accelerationBase;
    }

    /**
     * @return the accelerationDelta
     */
    public final float getAccelerationDelta() {
        return accelerationDelta;
    }

    /**
     * @param accelerationDelta the accelerationDelta to set
     */
    public final void setAccelerationDelta(float accelerationDelta) {
        this.accelerationDelta = accelerationDelta;
    }

    /**
     * @return the absortionBase
     */
    public final float getAbsortionBase() {
        return absortionBase;
    }

    /**
     * @param absortionBase the absortionBase to set
     */
    public final void setAbsortionBase(float absortionBase) {
        this.absortionBase = absortionBase;
    }

    /**
     * @return the absortionDelta
     */
    public final float getAbsortionDelta() {
        return absortionDelta;
    }

    /**
     * @param absortionDelta the absortionDelta to set
     */
    public void setAbsortionDelta(float absortionDelta) {
        // Unlike the other accessors this setter is not final, so a subclass override also runs
        // when clone and onConfigurationChange call it.
        this.absortionDelta = absortionDelta;
    }
    
    /**
     * @return the posX
     */
    public final float getPosX() {
        return posX;
    }

    /**
     * @param posX the posX to set
     */
    public final void setPosX(float posX) {
        this.posX = posX;
    }

    /**
     * @return the posY
     */
    public final float getPosY() {
        return posY;
    }

    /**
     * @param posY the posY to set
     */
    public final void setPosY(float posY) {
        this.posY = posY;
    }

    /**
     * @return the posZ
     */
    public final float getPosZ() {
        return posZ;
    }

    /**
     * @param posZ the posZ to set
     */
    public final void setPosZ(float posZ) {
        this.posZ = posZ;
    }   
    
    /**
     * @return the radius
     */
    public final float getRadius() {
        return radius;
    }

    /**
     * @param r the radius to set
     */
    public final void setRadius(float r) {
        // The radius is stored without checks; affect squares it, so its sign has no effect there.
        radius = r;
    }
}
