/*
 * Sets particle width and height by blending between a start scale and an end scale over the
 * particle's life. affect draws four random values to spread the start and end horizontal and
 * vertical scales, each as base plus random times delta. It computes the fraction of life elapsed
 * and interpolates linearly. The eight base and delta values are read from and written to a
 * PropertyContainer by key, and clone copies them.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

public class ScaleAffector extends AbstractAffector {

    /**
     * Defaults of base 1 and delta 0 mean that, with no configuration, every particle gets width
     * and height 1 throughout its life.
     */
    private float startScaleHBase = 1.0f;
    private float startScaleHDelta = 0.0f;
    private float startScaleVBase = 1.0f;
    private float startScaleVDelta = 0.0f;
    private float endScaleHBase = 1.0f;
    private float endScaleHDelta = 0.0f;
    private float endScaleVBase = 1.0f;
    private float endScaleVDelta = 0.0f;


    public ScaleAffector(String name) {
        super(name);
    }

    @Override
    public final int getCountOfRandomUsed() {
        // Must match the four getNextRandom calls in affect.
        return 4;
    }

    @Override
    public final void affect(GeneratorContext context) {
        // Calculate final start/end scale
        float startScaleH = getStartScaleHBase() + context.getNextRandom()*getStartScaleHDelta();
        // Draw order is start H, end H, start V, end V, which differs from the field order; moving
        // these lines changes which random value each scale receives.
        float endScaleH = getEndScaleHBase() + context.getNextRandom()*getEndScaleHDelta();
        float startScaleV = getStartScaleVBase() + context.getNextRandom()*getStartScaleVDelta();
        float endScaleV = getEndScaleVBase() + context.getNextRandom()*getEndScaleVDelta();

        // Calculate scale factor ( finalScale = k*endScale + (1-k)*startScale
        //               k = ParticleLife/ParticleDuration
        float k = context.tCurrentParticleLifeWithDelta/(context.tCurrentParticleTotalLife);
        // Linear blend. For example, start 1, end 3 and k = 0.5/2 = 0.25 give 1*0.75 + 3*0.25 =
        // 1.5.
        float finalScaleH = startScaleH*(1.0f-k) + endScaleH*k;
        float finalScaleV = startScaleV*(1.0f-k) + endScaleV*k;

        ParticleDefinition pd = context.particleDefinition;
        // The horizontal scale sets the width and the vertical scale sets the height, replacing
        // any earlier value rather than multiplying it.
        pd.setWidth(finalScaleH);
        pd.setHeight(finalScaleV);
    }

    @Override
    public String toString() {
        return super.toString()+" startScaleBase: "+ startScaleHBase +"\n"+
                " startScaleDelta: "+ startScaleHDelta +"\n"+
                " endScaleBase: "+ endScaleHBase +"\n"+
                " endScaleDelta: "+ endScaleHDelta +"\n"+
                " startScaleBase: "+ startScaleVBase +"\n"+
                " startScaleDelta: "+ startScaleVDelta +"\n"+
                " endScaleBase: "+ endScaleVBase +"\n"+
                " endScaleDelta: "+ endScaleVDelta +"\n";

    }

    @Override
    public ScaleAffector clone() {
        ScaleAffector sa = null;
        sa = (ScaleAffector)super.clone();
        // Copies all eight fields explicitly onto the object returned by super.clone.
        sa.setStartScaleHBase(this.getStartScaleHBase());
        sa.setStartScaleHDelta(this.getStartScaleHDelta());
        sa.setEndScaleHBase(this.getEndScaleHBase());
        sa.setEndScaleHDelta(this.getEndScaleHDelta());
        sa.setStartScaleVBase(this.getStartScaleVBase());
        sa.setStartScaleVDelta(this.getStartScaleVDelta());
        sa.setEndScaleVBase(this.getEndScaleVBase());
        sa.setEndScaleVDelta(this.getEndScaleVDelta());
        return sa;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer propertyContainer) {
        // If the base class rejects the container, nothing is read and false is returned.
        if (!super.onConfigurationChange(propertyContainer)) return false;
        // StartScaleHBase
        if ( propertyContainer.getString("StartScaleHBase") != null ) {
            // Absent keys leave the current value unchanged.
            setStartScaleHBase(StringUtils.floatFromString(propertyContainer.getString("StartScaleHBase")));
        }
        // StartScaleHDelta
        if ( propertyContainer.getString("StartScaleHDelta") != null ) {
            setStartScaleHDelta(StringUtils.floatFromString(propertyContainer.getString("StartScaleHDelta")));
        }
        // EndScaleHBase
        if ( propertyContainer.getString("EndScaleHBase") != null ) {
            setEndScaleHBase(StringUtils.floatFromString(propertyContainer.getString("EndScaleHBase")));
        }
        // EndScaleHDelta
        if ( propertyContainer.getString("EndScaleHDelta") != null ) {
            setEndScaleHDelta(StringUtils.floatFromString(propertyContainer.getString("EndScaleHDelta")));
        }
        // StartScaleVBase
        if ( propertyContainer.getString("StartScaleVBase") != null ) {
            setStartScaleVBase(StringUtils.floatFromString(propertyContainer.getString("StartScaleVBase")));
        }
        // StartScaleVDelta
        if ( propertyContainer.getString("StartScaleVDelta") != null ) {
            setStartScaleVDelta(StringUtils.floatFromString(propertyContainer.getString("StartScaleVDelta")));
        }
        // EndScaleVBase
        if ( propertyContainer.getString("EndScaleVBase") != null ) {
            setEndScaleVBase(StringUtils.floatFromString(propertyContainer.getString("EndScaleVBase")));
        }
        // EndScaleVDelta
        if ( propertyContainer.getString("EndScaleVDelta") != null ) {
            setEndScaleVDelta(StringUtils.floatFromString(propertyContainer.getString("EndScaleVDelta")));
        }
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer propertyContainer) {
        if (!super.saveConfiguration(propertyContainer)) return false;
        // The raw float goes straight to addSimpleProperty; onConfigurationChange reads it back
        // through getString and StringUtils.floatFromString.
        propertyContainer.addSimpleProperty("StartScaleHBase",getStartScaleHBase(), true);
        propertyContainer.addSimpleProperty("StartScaleHDelta",getStartScaleHDelta(), true);
        propertyContainer.addSimpleProperty("EndScaleHBase",getEndScaleHBase(), true);
        propertyContainer.addSimpleProperty("EndScaleHDelta",getEndScaleHDelta(), true);
        propertyContainer.addSimpleProperty("StartScaleVBase",getStartScaleVBase(), true);
        propertyContainer.addSimpleProperty("StartScaleVDelta",getStartScaleVDelta(), true);
        propertyContainer.addSimpleProperty("EndScaleVBase",getEndScaleVBase(), true);
        propertyContainer.addSimpleProperty("EndScaleVDelta",getEndScaleVDelta(), true);
        return true;
    }

    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    public float getStartScaleHBase() {
        return startScaleHBase;
    }

    public void setStartScaleHBase(float startScaleHBase) {
        this.startScaleHBase = startScaleHBase;
    }

    public float getStartScaleHDelta() {
        return startScaleHDelta;
    }

    public void setStartScaleHDelta(float startScaleHDelta) {
        this.startScaleHDelta = startScaleHDelta;
    }

    public float getEndScaleHBase() {
        return endScaleHBase;
    }

    public void setEndScaleHBase(float endScaleHBase) {
        this.endScaleHBase = endScaleHBase;
    }

    public float getEndScaleHDelta() {
        return endScaleHDelta;
    }

    public void setEndScaleHDelta(float endScaleHDelta) {
        this.endScaleHDelta = endScaleHDelta;
    }

    public float getStartScaleVBase() {
        return startScaleVBase;
    }

    public void setStartScaleVBase(float startScaleVBase) {
        this.startScaleVBase = startScaleVBase;
    }

    public float getStartScaleVDelta() {
        return startScaleVDelta;
    }

    public void setStartScaleVDelta(float startScaleVDelta) {
        this.startScaleVDelta = startScaleVDelta;
    }

    public float getEndScaleVBase() {
        return endScaleVBase;
    }

    public void setEndScaleVBase(float endScaleVBase) {
        this.endScaleVBase = endScaleVBase;
    }

    public float getEndScaleVDelta() {
        return endScaleVDelta;
    }

    public void setEndScaleVDelta(float endScaleVDelta) {
        this.endScaleVDelta = endScaleVDelta;
    }
}
