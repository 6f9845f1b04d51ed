/*
 * Sets a particle's width and height to one shared scale that moves linearly from a start scale to
 * an end scale over the particle's life. Both ends are drawn per call as a base plus a random
 * fraction of a delta, so each affect call uses exactly two random values, as getCountOfRandomUsed
 * reports. The four values are loaded by onConfigurationChange, written by saveConfiguration and
 * copied by clone.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

/**
 * Affector that controls the scale of particles taking in consideration the particle life
 * 
 */
public class ScaleSquareAffector extends AbstractAffector {

    private float startScaleBase = 1.0f;
    /**
     * Maximum random addition to the start scale; zero makes the start scale fixed at its base.
     */
    private float startScaleDelta = 0f;
    private float endScaleBase = 1.0f;
    /**
     * Maximum random addition to the end scale; zero makes the end scale fixed at its base.
     */
    private float endScaleDelta = 0f;

    public ScaleSquareAffector(String p_name ) {
        super(p_name);
    }

    @Override
    public final int getCountOfRandomUsed() {
        // Matches the two getNextRandom calls in affect, one for each end of the interpolation.
        return 2;
    }

    @Override
    public final void affect(GeneratorContext p_context) {
        // The start is drawn before the end, so the order of these two calls fixes which random
        // value goes to which end.
        float l_startScale = getStartScaleBase() + p_context.getNextRandom() * getStartScaleDelta();
        float l_endScale = getEndScaleBase() + p_context.getNextRandom() * getEndScaleDelta();
        // Fraction of life elapsed, 0 at birth and 1 at the end of life for lives within the
        // total.
        float l_coef = p_context.tCurrentParticleLifeWithDelta / p_context.tCurrentParticleTotalLife;
        // For example start 1, end 3 and a quarter of the life elapsed give 1 * 0.75 + 3 * 0.25 =
        // 1.5.
        float l_scale = l_startScale * (1 - l_coef) + l_endScale * (l_coef);
        ParticleDefinition l_definition = p_context.particleDefinition;

        // Width and height get the same value, so the particle keeps a square shape.
        l_definition.setWidth(l_scale);
        l_definition.setHeight(l_scale);
    }

    @Override
    public String toString() {
        return super.toString() 
                        + " startScaleBase: " + startScaleBase + "\n" 
                        + " startScaleDelta: " + startScaleDelta + "\n" 
                        + " endScaleBase: " + endScaleBase + "\n" 
                        + " endScaleDelta: " + endScaleDelta + "\n";
    }
    
    @Override
    public ScaleSquareAffector clone() {
        ScaleSquareAffector cloned = null;
        cloned = (ScaleSquareAffector) super.clone();
        cloned.setStartScaleBase(getStartScaleBase());
        cloned.setStartScaleDelta(getStartScaleDelta());
        cloned.setEndScaleBase(getEndScaleBase());
        cloned.setEndScaleDelta(getEndScaleDelta());
	return cloned;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        if (!super.onConfigurationChange(p_pc)) {
            return false;
        }
        // Keys that are absent leave the current values unchanged.
        if (p_pc.getString("StartScaleBase") != null) {
            setStartScaleBase(StringUtils.floatFromString(p_pc.getString("StartScaleBase")));
        }
        if (p_pc.getString("StartScaleDelta") != null) {
            setStartScaleDelta(StringUtils.floatFromString(p_pc.getString("StartScaleDelta")));
        }
        if (p_pc.getString("EndScaleBase") != null) {
            setEndScaleBase(StringUtils.floatFromString(p_pc.getString("EndScaleBase")));
        }
        if (p_pc.getString("EndScaleDelta") != null) {
            setEndScaleDelta(StringUtils.floatFromString(p_pc.getString("EndScaleDelta")));
        }
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc)) {
            return false;
        }
        // The values are stored as floats here, while onConfigurationChange reads them back as
        // strings through floatFromString.
        p_pc.addSimpleProperty("StartScaleBase", getStartScaleBase(), true);
        p_pc.addSimpleProperty("StartScaleDelta", getStartScaleDelta(), true);
        p_pc.addSimpleProperty("EndScaleBase", getEndScaleBase(), true);
        p_pc.addSimpleProperty("EndScaleDelta", getEndScaleDelta(), true);
        return true;
    }

    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    // GETTERS/SETTERS

    public float getStartScaleBase() {
        return startScaleBase;
    }

    public void setStartScaleBase(float startScaleBase) {
        this.startScaleBase = startScaleBase;
    }

    public float getStartScaleDelta() {
        return startScaleDelta;
    }

    public void setStartScaleDelta(float startScaleDelta) {
        this.startScaleDelta = startScaleDelta;
    }

    public float getEndScaleBase() {
        return endScaleBase;
    }

    public void setEndScaleBase(float endScaleBase) {
        this.endScaleBase = endScaleBase;
    }

    public float getEndScaleDelta() {
        return endScaleDelta;
    }

    public void setEndScaleDelta(float endScaleDelta) {
        this.endScaleDelta = endScaleDelta;
    }

}
