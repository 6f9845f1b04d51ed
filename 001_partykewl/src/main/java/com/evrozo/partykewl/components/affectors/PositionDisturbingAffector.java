/*
 * Shifts each particle's position by a wandering offset taken from ten AutoCurve instances. The
 * curves are built from a mean point (acX/acY/acZ), a variation (acDeltaX/Y/Z), a frequency and a
 * maximum length. Once per rendering pass, onNewRenderingPass advances every curve by the elapsed
 * time and caches its current vector, transformed by the full world matrix, in
 * workingOffsetTransformed. affect then runs per particle: it picks two cached offsets with two
 * random draws and adds their average to the particle's position. Loading configuration and
 * cloning both end in updateAutoCurves, so changed parameters reach the curves and the curves
 * restart.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.AutoCurve;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import javax.vecmath.Vector3f;
import javax.vecmath.Vector4f;

public class PositionDisturbingAffector extends AbstractAffector {

    /**
     * Mean point handed to every auto curve as its centre; it is packed into a Vector4f with w set
     * to 0.
     */
    private float acX = 0.0f;
    private float acY = 0.0f;
    private float acZ = 0.0f;
    /**
     * Per-axis variation handed to every curve alongside the mean point, also with w set to 0.
     */
    private float acDeltaX = 0.0f;
    private float acDeltaY = 0.0f;
    private float acDeltaZ = 0.0f;

    /**
     * Passed to each curve as its refresh rate.
     */
    private float acFrequency = 1.0f;

    /**
     * Passed to each curve as its maximum variation length.
     */
    private float acMaxLen = 10.0f;

    /**
     * Sets the length of both arrays and the upper bound that affect clamps its random indices to.
     */
    private static final int AUTO_CURVES_COUNT = 10;

    private AutoCurve[] autocurves = new AutoCurve[AUTO_CURVES_COUNT];
    /**
     * Scratch vectors given to each curve's constructor; they hold whatever parameter values exist
     * when initializeInternalObjects runs.
     */
    private final Vector4f tPos = new Vector4f();
    private final Vector4f tDir = new Vector4f();

    /**
     * Allocates the ten curves and their offset holders. The constructor calls this after all
     * field initializers have run, so workingOffsetTransformed is already allocated even though it
     * is declared further down.
     */
    private void initializeInternalObjects() {
        tPos.set(getAcX(), getAcY(), getAcZ(), 0.0f);
        tDir.set(getAcDeltaX(), getAcDeltaY(), getAcDeltaZ(), 0.0f);
        for (int i=0; i<AUTO_CURVES_COUNT; i++) {
            autocurves[i] = new AutoCurve(tPos,  tDir, getAcFrequency(), getAcMaxLen(), 0.0f);
            workingOffsetTransformed[i] = new Vector3f();
        }
    }

    public PositionDisturbingAffector(String name) {
        super(name);
        initializeInternalObjects();
    }

    @Override
    public void onNewRenderingPass(GeneratorContext context) {
        // We need to update autocurves and transform current point position into worldwise coordinates

        // Obtain absolute offset which is controled by auto curves
        for (int i=0; i<autocurves.length; i++) {
            // Every curve advances by the same elapsed time, but each is a separate object with
            // its own state.
            autocurves[i].update(context.getElapsedTime());
            Vector4f vec = autocurves[i].getCurrentVector();
            workingOffsetTransformed[i].set(vec.x, vec.y, vec.z);
            // Transforms in place, so after this loop the cached offsets are in world coordinates
            // rather than the emitter's local frame.
            context.getFullWorldMatrix().transform(workingOffsetTransformed[i]);
        }

    }

    @Override
    public int getCountOfRandomUsed() {
        // Must equal the number of getNextRandom calls in affect, which is two.
        return 2;
    }

    @Override
    public boolean isUseDirectionOfParticles() {
        return false;
    }

    /**
     * Written by onNewRenderingPass and read by affect. Until the first pass every entry is a zero
     * Vector3f, so affect then leaves positions unchanged.
     */
    private Vector3f[] workingOffsetTransformed = new Vector3f[AUTO_CURVES_COUNT];

    @Override
    public void affect(GeneratorContext context) {
        // Turns a random value into a curve index. For example, 0.37 gives 3.7, truncated to 3;
        // -0.25 gives -2 and is flipped to 2; anything reaching 10 or more is clamped to 9.
        int random0 = (int)(context.getNextRandom()*AUTO_CURVES_COUNT);
        random0 = random0>0 ? random0 : 0-random0;
        random0 = random0>=AUTO_CURVES_COUNT ? AUTO_CURVES_COUNT-1 : random0;

        int random1 = (int)(context.getNextRandom()*AUTO_CURVES_COUNT);
        random1 = random1>0 ? random1 : 0-random1;
        random1 = random1>=AUTO_CURVES_COUNT ? AUTO_CURVES_COUNT-1 : random1;

        Vector3f v0 = workingOffsetTransformed[random0];
        Vector3f v1 = workingOffsetTransformed[random1];

        // Disturb particle position
        ParticleDefinition pd = context.particleDefinition;
        // Adds the midpoint of the two chosen offsets. For example, offsets (2,0,4) and (0,2,0)
        // move the particle by (1,1,2); if both indices match, the full offset of that one curve
        // is added.
        pd.setPosX(pd.getPosX() + (v0.x + v1.x)*0.5f );
        pd.setPosY(pd.getPosY() + (v0.y + v1.y)*0.5f );
        pd.setPosZ(pd.getPosZ() + (v0.z + v1.z)*0.5f  );
    }


    @Override
    public String toString() {
        return super.toString() + " acX: "+getAcX() + "\n" +
                " acY: " +getAcY() + "\n"+
                " acZ: " +getAcZ() + "\n"+
                " acDeltaX: "+getAcDeltaX() + "\n"+
                " acDeltaY: " +getAcDeltaY() + "\n" +
                " acDeltaZ: " +getAcDeltaZ() + "\n" +
                " acFrequency: " +getAcFrequency() + "\n" +
                " acMaxLen: " +getAcMaxLen() + "\n";
    }

    @Override
    public PositionDisturbingAffector clone() {
        PositionDisturbingAffector pda = null;
        pda = (PositionDisturbingAffector)super.clone();
        // super.clone copies references, so without this step the clone would drive the same
        // autocurves and offset arrays as the original. New arrays are allocated and this call
        // fills them with fresh objects before the values are copied.
        pda.autocurves = new AutoCurve[AUTO_CURVES_COUNT];
        pda.workingOffsetTransformed = new Vector3f[AUTO_CURVES_COUNT];
        // Builds the clone's curves from its own parameter values; the setters and
        // updateAutoCurves that follow push the copied values into those curves and reset them.
        pda.initializeInternalObjects();
        pda.setAcX( this.getAcX() );
        pda.setAcY(this.getAcY());
        pda.setAcZ(this.getAcZ());

        pda.setAcDeltaX(this.getAcDeltaX());
        pda.setAcDeltaY(this.getAcDeltaY());
        pda.setAcDeltaZ(this.getAcDeltaZ());

        pda.setAcFrequency( this.getAcFrequency() );
        pda.setAcMaxLen( this.getAcMaxLen() );

        pda.updateAutoCurves();
        return pda;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer propertyContainer) {
        // If the base class rejects the container, no field is read and false is returned.
        if (!super.onConfigurationChange(propertyContainer)) return false;

        // AcX
        if ( propertyContainer.getString("AcX")!=null ) {
            // Each key is optional; when it is missing, the current value stays.
            setAcX( StringUtils.floatFromString(propertyContainer.getString("AcX")) );
        }
        // AcY
        if ( propertyContainer.getString("AcY")!=null ) {
            setAcY( StringUtils.floatFromString(propertyContainer.getString("AcY")));
        }
        // AcZ
        if ( propertyContainer.getString("AcZ")!=null ) {
            setAcZ(StringUtils.floatFromString(propertyContainer.getString("AcZ")));
        }
        // AcDeltaX
        if ( propertyContainer.getString("AcDeltaX")!=null ) {
            setAcDeltaX(StringUtils.floatFromString(propertyContainer.getString("AcDeltaX")));
        }
        // AcDeltaY
        if ( propertyContainer.getString("AcDeltaY")!=null ) {
            setAcDeltaY(StringUtils.floatFromString(propertyContainer.getString("AcDeltaY")));
        }
        // AcDeltaZ
        if ( propertyContainer.getString("AcDeltaZ")!=null ) {
            setAcDeltaZ(StringUtils.floatFromString(propertyContainer.getString("AcDeltaZ")));
        }
        // AcFrequency
        if ( propertyContainer.getString("AcFrequency")!=null ) {
            setAcFrequency(StringUtils.floatFromString(propertyContainer.getString("AcFrequency")));
        }
        // AcMaxLen
        if ( propertyContainer.getString("AcMaxLen")!=null ) {
            setAcMaxLen(StringUtils.floatFromString(propertyContainer.getString("AcMaxLen")));
        }

        // Runs even when no key was present, so every curve is reconfigured and reset after each
        // configuration change.
        updateAutoCurves();
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer propertyContainer) {
        if (!super.saveConfiguration(propertyContainer)) return false;
        // All eight values are written as Float.toString text, which onConfigurationChange parses
        // back with StringUtils.floatFromString.
        propertyContainer.addSimpleProperty("AcX", Float.toString(getAcX()), true);
        propertyContainer.addSimpleProperty("AcY",Float.toString(getAcY()), true);
        propertyContainer.addSimpleProperty("AcZ",Float.toString(getAcZ()), true);
        propertyContainer.addSimpleProperty("AcDeltaX",Float.toString(getAcDeltaX()), true);
        propertyContainer.addSimpleProperty("AcDeltaY",Float.toString(getAcDeltaY()), true);
        propertyContainer.addSimpleProperty("AcDeltaZ",Float.toString(getAcDeltaZ()), true);
        propertyContainer.addSimpleProperty("AcFrequency",Float.toString(getAcFrequency()), true);
        propertyContainer.addSimpleProperty("AcMaxLen",Float.toString(getAcMaxLen()), true);

        return true;
    }

    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    /**
     * Gives each curve its own new mean and variation vectors, then calls reset, so any
     * accumulated curve state is dropped whenever parameters change.
     */
    public final void updateAutoCurves() {
        for (int i=0; i<AUTO_CURVES_COUNT; i++) {
            autocurves[i].setMeanPoint( new Vector4f(getAcX(), getAcY(), getAcZ(), 0.0f ) );
            autocurves[i].setVariation(  new Vector4f(getAcDeltaX(), getAcDeltaY(), getAcDeltaZ(), 0.0f ) );
            autocurves[i].setRefreshRate( getAcFrequency() );
            autocurves[i].setMaxVariationLen(getAcMaxLen());
            autocurves[i].reset();
        }
    }

    public final void resetAutoCurves() {
    }

    @Override
    public boolean isNeedToUpdateParentGeneratorOnEachFrame() {
        return false;
    }

    public float getAcX() {
        return acX;
    }

    public void setAcX(float acX) {
        this.acX = acX;
    }

    public float getAcY() {
        return acY;
    }

    public void setAcY(float acY) {
        this.acY = acY;
    }

    public float getAcZ() {
        return acZ;
    }

    public void setAcZ(float acZ) {
        this.acZ = acZ;
    }

    public float getAcDeltaX() {
        return acDeltaX;
    }

    public void setAcDeltaX(float acDeltaX) {
        this.acDeltaX = acDeltaX;
    }

    public float getAcDeltaY() {
        return acDeltaY;
    }

    public void setAcDeltaY(float acDeltaY) {
        this.acDeltaY = acDeltaY;
    }

    public float getAcDeltaZ() {
        return acDeltaZ;
    }

    public void setAcDeltaZ(float acDeltaZ) {
        this.acDeltaZ = acDeltaZ;
    }

    public float getAcFrequency() {
        return acFrequency;
    }

    public void setAcFrequency(float acFrequency) {
        this.acFrequency = acFrequency;
    }

    public float getAcMaxLen() {
        return acMaxLen;
    }

    public void setAcMaxLen(float acMaxLen) {
        this.acMaxLen = acMaxLen;
    }

}
