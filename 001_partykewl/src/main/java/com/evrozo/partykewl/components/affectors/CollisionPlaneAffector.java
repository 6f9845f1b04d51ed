/*
 * Reflects particles that have crossed to the negative side of the plane planeX·x + planeY·y +
 * planeZ·z + planeW = 0 back to the positive side and bounces their direction. It then writes the
 * result to the ParticleManager, converting to the particle's own frame when the particle is not
 * in world space, restarts its life and sets a new velocity coefficient. The plane coefficients,
 * the acceleration and absorption ranges and a display color are loaded by onConfigurationChange
 * and written by saveConfiguration under the same keys. getListOfGeometricShapes turns the current
 * plane and color into one PlaneShape. After each collision has updated the particle, affect calls
 * every registered CollisionListener with the same context.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.shapes.GeometricShape;
import com.evrozo.partykewl.shapes.PlaneShape;
import com.evrozo.partykewl.utils.CollisionListener;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

/**
 * Affector that simulates plane collision.
 */
public class CollisionPlaneAffector extends AbstractAffector {
    
    /**
     * (planeX, planeY, planeZ) is the plane normal and planeW its offset, so a point p lies on the
     * plane when p·n + planeW is 0; the defaults (0, 1, 0, 0) give the plane y = 0 with its normal
     * pointing toward +y.
     */
    private float planeX;
    private float planeY;
    private float planeZ;
    private float planeW;
    /**
     * Acceleration and absorption are each drawn per collision as base + random * delta; with the
     * default deltas of 0 only the bases count, so a default affector bounces with acceleration 1
     * and no absorption.
     */
    private float accelerationBase;
    private float accelerationDelta;
    private float absortionBase;
    private float absortionDelta;
    /**
     * Listeners are called in insertion order after each collision; a listener added twice is
     * called twice.
     */
    private ArrayList<CollisionListener> collisionListeners = new ArrayList<CollisionListener>();
    /**
     * Color for the PlaneShape built by getListOfGeometricShapes; it defaults to opaque white.
     */
    private Vector4f shapeColor;
    
    //temporary variables
    private static final Matrix4f tmpMatrix = new Matrix4f();
    /**
     * These are static, so every instance of this class shares one set; affect overwrites each one
     * before reading it inside a single call.
     */
    private static final Vector3f tmpVector = new Vector3f();
    private static final Point3f tmpPoint = new Point3f();    
    
    

    /**
     * Constructor.
     */
    public CollisionPlaneAffector(String name) {
        super(name);
        planeX = 0.0f;
        planeY = 1.0f;
        planeZ = 0.0f;
        planeW = 0.0f; 

        accelerationBase = 1.0f;
        accelerationDelta = 0.0f;

        absortionBase = 0.0f;
        absortionDelta = 0.0f;
        
        shapeColor = new Vector4f(1.0f, 1.0f, 1.0f, 1.0f);
    }

    

    /**
     * Returns 2 because affect reads getRandom(0) and getRandom(1) for absorption and
     * acceleration.
     */
    @Override
    public final int getCountOfRandomUsed() {
        return 2;
    }
    
    
    /**
     * Returns true because affect reads and rewrites each particle's direction, not only its
     * position.
     */
    @Override
    public boolean isUseDirectionOfParticles() {
        return true;
    }
    
    @Override
    public ArrayList<GeometricShape> getListOfGeometricShapes() {
        // A new list and shape are built on every call, so the result reflects the plane values
        // and color at the time of the call.
        ArrayList<GeometricShape> l_result = new ArrayList<GeometricShape>();
        PlaneShape l_shape = new PlaneShape(getPlaneX(), getPlaneY(), 
                                            getPlaneZ(), getPlaneW(),
                                            shapeColor);
        l_result.add(l_shape);
        return l_result;
    }

    
    /**
     * Works in the coordinates held by the context's ParticleDefinition: it updates that
     * definition first, then pushes position and direction into the ParticleManager, converting
     * them to the parent's local frame when needed.
     */
    @Override
    public void affect(GeneratorContext p_context) {       
        ParticleDefinition l_pd = p_context.particleDefinition;
        float l_iPosX = l_pd.getPosX();
        float l_iPosY = l_pd.getPosY();
        float l_iPosZ = l_pd.getPosZ();
        // This is the plane equation's value, which equals the signed distance only when the
        // normal has length 1 and is otherwise scaled by that length. Only a strictly negative
        // value counts as a collision, so a particle exactly on the plane or on the normal's side
        // is left untouched.
        float l_distanceToThePlane = l_iPosX * getPlaneX() + 
                                     l_iPosY * getPlaneY() + 
                                     l_iPosZ * getPlaneZ() +
                                     getPlaneW();
        if (l_distanceToThePlane < 0.0f) {
            ParticleManager PM = ParticleManager.getInstance();
            //update position according formula
            //L' - A = L - A + 2 * (AN) * N
            float l_posCorrection = -l_distanceToThePlane * 2.0f;
            float l_newPosX = l_iPosX + getPlaneX() * l_posCorrection;
            float l_newPosY = l_iPosY + getPlaneY() * l_posCorrection;
            float l_newPosZ = l_iPosZ + getPlaneZ() * l_posCorrection;
            l_pd.setPosX(l_newPosX);
            l_pd.setPosY(l_newPosY);
            l_pd.setPosZ(l_newPosZ);
            //calculate new direction
            //D' = D - 2 * (DN) * N
            float l_iDirX = l_pd.getDirX();
            float l_iDirY = l_pd.getDirY();
            float l_iDirZ = l_pd.getDirZ();
            // Because the dot product is taken as an absolute value, the push always points along
            // +normal. For D = (1, -1, 0) and n = (0, 1, 0) the projection is 1, so the new
            // direction is (1, 1, 0).
            float l_dirProjOnPlaneNormal = Math.abs(l_iDirX * getPlaneX() + 
                                                  l_iDirY * getPlaneY() +
                                                  l_iDirZ * getPlaneZ());
            float l_newDirCorrection = 2.0f * l_dirProjOnPlaneNormal;
            float l_newDirX = l_iDirX + (l_newDirCorrection * getPlaneX());
            float l_newDirY = l_iDirY + (l_newDirCorrection * getPlaneY());
            float l_newDirZ = l_iDirZ + (l_newDirCorrection * getPlaneZ());
            //calculate random coefficients of absortion and acceleration
            float l_absortion = getAbsortionBase() + p_context.getRandom(0) * getAbsortionDelta();
            float l_acceleration = getAccelerationBase() + p_context.getRandom(1) * getAccelerationDelta();
            //apply absortion and normalize the direction
            float l_reboundCoef = Math.max(0.0f, l_absortion * l_dirProjOnPlaneNormal);
            float l_rDirX = l_newDirX - (l_reboundCoef * getPlaneX());
            float l_rDirY = l_newDirY - (l_reboundCoef * getPlaneY());
            float l_rDirZ = l_newDirZ - (l_reboundCoef * getPlaneZ());
            float l_length = (float) Math.sqrt(l_rDirX * l_rDirX + l_rDirY * l_rDirY + l_rDirZ * l_rDirZ);
            // When the length is below 0.00001, 0.00001 itself is used as the multiplier instead
            // of dividing by the length, so a near-zero direction shrinks further rather than
            // blowing up.
            float l_invLength = l_length < 0.00001f ? 0.00001f : 1.0f / l_length;
            l_pd.setDirX(l_rDirX * l_invLength);
            l_pd.setDirY(l_rDirY * l_invLength);
            l_pd.setDirZ(l_rDirZ * l_invLength); 
            //apply result to the particle
            if (PM.extractIsParticleInWorld(p_context.tCurrentParticle)) {                
                PM.setParticlePos(p_context.tCurrentParticle,
                                  l_pd.getPosX(), l_pd.getPosY(), l_pd.getPosZ());   
                PM.setParticleDir(p_context.tCurrentParticle,
                                  l_pd.getDirX(), l_pd.getDirY(), l_pd.getDirZ());
            }
            else {
                //transform coordinates from world coordinate system to the coordinate system of the particle                
                tmpMatrix.set(p_context.getParentWorldMatrix());                
                // Inverting the parent's world matrix maps world coordinates into the particle's
                // frame; vecmath throws SingularMatrixException if the matrix cannot be inverted.
                tmpMatrix.invert();
                tmpPoint.set(l_pd.getPosX(), l_pd.getPosY(), l_pd.getPosZ());
                // Transforming a Point3f applies the matrix's translation, while the Vector3f
                // transform at the direction step ignores it, so the position is moved but the
                // direction is only rotated and scaled.
                tmpMatrix.transform(tmpPoint);
                PM.setParticlePos(p_context.tCurrentParticle,
                                  tmpPoint.x, tmpPoint.y, tmpPoint.z);
                tmpVector.set(l_pd.getDirX(), l_pd.getDirY(), l_pd.getDirZ());
                tmpMatrix.transform(tmpVector);
                PM.setParticleDir(p_context.tCurrentParticle,
                                  tmpVector.x, tmpVector.y, tmpVector.z);                
            }
            //reset the life of the particle
            PM.setParticleLife(p_context.tCurrentParticle, 0.0f);
            // The new delta life is lifeWithDelta divided by total life plus a small constant; a
            // total life of 0 makes this float division infinite or NaN.
            PM.setParticleDeltaLife(p_context.tCurrentParticle, 
                                    p_context.tCurrentParticleLifeWithDelta /
                                    p_context.tCurrentParticleTotalLife + 1.5259022e-05f);  
            // Records in the manager that this particle has collided.
            PM.setIsParticleAlreadyCollide(p_context.tCurrentParticle, true);

            //calculate new velocity
            float l_newVelocity = 60.0f * (float) Math.sqrt(l_iDirX * l_iDirX + l_iDirY * l_iDirY + l_iDirZ * l_iDirZ) * 
                             l_acceleration * (1.0f - l_absortion) /
                             p_context.tMaxVelocity;
            // The coefficient uses the length of the incoming direction, read before
            // normalization. Example: D = (1, -1, 0) has length about 1.414, so with acceleration
            // 1, absorption 0.5 and tMaxVelocity 60 the result is 60 * 1.414 * 1 * 0.5 / 60 ≈
            // 0.707. An absorption above 1 makes the coefficient negative.
            PM.setParticleVelocityCoefficient(p_context.tCurrentParticle, l_newVelocity);
            //notify collision listeners
            int listenerCount = collisionListeners.size();
            // The count is read once before the loop, so a listener added during a callback is not
            // called until the next collision.
            for (int i = 0; i < listenerCount; ++i) {
                collisionListeners.get(i).onCollision(p_context);
            }
        }
    }

    @Override
    public String toString() {
        return super.toString() + " planeX: " + getPlaneX() + "\n"
               + " planeY: " + getPlaneY() + "\n"
               + " planeZ: " + getPlaneZ() + "\n"
               + " planeW: " + getPlaneW() + "\n"
               + " acceleration base: " + accelerationBase + "\n"
               + " acceleration delta: " + accelerationDelta + "\n"
               + " absortion base: " + absortionBase + "\n"
               + " absortion delta: " + absortionDelta + "\n"
               + " shape color: " + shapeColor + "\n";
    }
    
	@Override
	public CollisionPlaneAffector clone() {
		CollisionPlaneAffector cloned = null;
		cloned = (CollisionPlaneAffector) super.clone();

		cloned.setPlaneX(getPlaneX());
		cloned.setPlaneY(getPlaneY());
		cloned.setPlaneZ(getPlaneZ());
		cloned.setPlaneW(getPlaneW());
		cloned.setAccelerationBase(getAccelerationBase());
		cloned.setAccelerationDelta(getAccelerationDelta());
		cloned.setAbsortionBase(getAbsortionBase());
		cloned.setAbsortionDelta(getAbsortionDelta());
                // The color is copied so the clone and this instance do not share one mutable
                // Vector4f. The listener list is copied so the two instances do not share it.
                cloned.shapeColor = new Vector4f(this.getShapeColor());
                // The ArrayList copy is shallow: both lists hold the same listener objects, so a
                // listener registered before cloning is called by both instances.
                cloned.collisionListeners = new ArrayList<CollisionListener>(collisionListeners);

		return cloned;
	}   
        
    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        // If the base class rejects the container, none of this class's keys are applied and false
        // is returned.
        if (!super.onConfigurationChange(p_pc)) {
            return false;
        }
        
        // Each key is applied only when present, so a missing key keeps the current value; a
        // container with none of these keys still returns true.
        if (p_pc.getString("PlaneX") != null){
            setPlaneX(StringUtils.floatFromString(p_pc.getString("PlaneX")));
        }
        if (p_pc.getString("PlaneY") != null) {
            setPlaneY(StringUtils.floatFromString(p_pc.getString("PlaneY")));
        }
        if (p_pc.getString("PlaneZ") != null) {
            setPlaneZ(StringUtils.floatFromString(p_pc.getString("PlaneZ")));        
        }
        if (p_pc.getString("PlaneW") != null) {
            setPlaneW(StringUtils.floatFromString(p_pc.getString("PlaneW")));        
        }
        if (p_pc.getString("AccelerationBase") != null) {
            setAccelerationBase(StringUtils.floatFromString(p_pc.getString("AccelerationBase")));        
        }
        if (p_pc.getString("AccelerationDelta") != null) {
            setAccelerationDelta(StringUtils.floatFromString(p_pc.getString("AccelerationDelta")));          
        }
        if (p_pc.getString("AbsortionBase") != null) {
            setAbsortionBase(StringUtils.floatFromString(p_pc.getString("AbsortionBase")));
        }
        if (p_pc.getString("AbsortionDelta") != null) {
            setAbsortionDelta(StringUtils.floatFromString(p_pc.getString("AbsortionDelta")));
        }    
        if (p_pc.getString("ShapeColor") != null) {
            setShapeColor(StringUtils.vector4fFromString(p_pc.getString("ShapeColor")));
        }       
        return true;
    }        
    
    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc)) {
            return false;
        }
        // Writes the same nine keys that onConfigurationChange reads, so saving and then loading
        // restores the plane, both ranges and the color.
        p_pc.addSimpleProperty("PlaneX", this.getPlaneX(), true);
        p_pc.addSimpleProperty("PlaneY", this.getPlaneY(), true);
        p_pc.addSimpleProperty("PlaneZ", this.getPlaneZ(), true);
        p_pc.addSimpleProperty("PlaneW", this.getPlaneW(), true);
        p_pc.addSimpleProperty("AccelerationBase", this.getAccelerationBase(), true);
        p_pc.addSimpleProperty("AccelerationDelta", this.getAccelerationDelta(), true);
        p_pc.addSimpleProperty("AbsortionBase", this.getAbsortionBase(), true);
        p_pc.addSimpleProperty("AbsortionDelta", this.getAbsortionDelta(), true);
        p_pc.addSimpleProperty("ShapeColor", StringUtils.stringFromVector4f(getShapeColor()), true);
        return true;        
    }
    
    @Override
    public String getValidationString(){
        // Adds no checks to the base class's validation.
        return super.getValidationString();
    }
	
    //getters and setters
    
    public float getPlaneX() {
        return planeX;
    }

    /**
     * The value is stored as given and nothing here normalizes the normal, so affect's distances
     * and corrections scale with its length.
     */
    public void setPlaneX(float planeX) {
        this.planeX = planeX;
    }

    public float getPlaneY() {
        return planeY;
    }

    public void setPlaneY(float planeY) {
        this.planeY = planeY;
    }

    public float getPlaneZ() {
        return planeZ;
    }

    public void setPlaneZ(float planeZ) {
        this.planeZ = planeZ;
    }

    public float getPlaneW() {
        return planeW;
    }

    public void setPlaneW(float planeW) {
        this.planeW = planeW;
    }

    public float getAccelerationBase() {
        return accelerationBase;
    }

    public void setAccelerationBase(float accelerationBase) {
        this.accelerationBase = accelerationBase;
    }

    public float getAccelerationDelta() {
        return accelerationDelta;
    }

    public void setAccelerationDelta(float accelerationDelta) {
        this.accelerationDelta = accelerationDelta;
    }

    public float getAbsortionBase() {
        return absortionBase;
    }

    public void setAbsortionBase(float absortionBase) {
        this.absortionBase = absortionBase;
    }

    public float getAbsortionDelta() {
        return absortionDelta;
    }

    public void setAbsortionDelta(float absortionDelta) {
        this.absortionDelta = absortionDelta;
    }
    
    /**
     * Duplicates are allowed, since ArrayList.add does not check for them.
     */
    public void addCollisionListener(CollisionListener p_value) {
        collisionListeners.add(p_value);
    }

    public int getCountOfCollisionListeners() {
        return collisionListeners.size();
    }

    /**
     * Removes only the first equal element and does nothing if the listener is not in the list.
     */
    public void removeCollisionListener(CollisionListener p_value) {
        collisionListeners.remove(p_value);
    }

    /**
     * Removes by position and shifts later listeners down; an index out of range throws
     * IndexOutOfBoundsException.
     */
    public void removeCollisionListener(int p_index) {
        collisionListeners.remove(p_index);
    }
    
    public void getCollisionListener(int p_index){
        collisionListeners.get(p_index);
    }
    
    public void removeAllCollisionListeners(){
        collisionListeners.clear();
    }    


    /**
     * @return the shapeColor
     */
    public Vector4f getShapeColor() {
        // Returns the live color object, so changing its components changes this affector's color.
        return shapeColor;
    }

    /**
     * @param shapeColor the shapeColor to set
     */
    public void setShapeColor(Vector4f shapeColor) {
        // Stores the reference without copying it; a null color is passed on by
        // getListOfGeometricShapes and makes clone throw NullPointerException in its Vector4f
        // copy.
        this.shapeColor = shapeColor;
    }

}
