package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

/**
 * Scales particle's alpha up from zero at the beginning of the particle lifetime (fadeOut values) and back down to zero at the ending of
 * lifetime (fadeIn values).
 */
public class FadeAffector extends AbstractAffector {

    private float  fadeOutBase  = 1.0f;
    private float  fadeOutDelta = 0.0f;
    private float  fadeInBase   = 1.0f;
    private float  fadeInDelta  = 0.0f;

    /**
     * Super constructor extension.
     * 
     * @param name
     *            - name of this instance of affector.
     */
    public FadeAffector(String name) {
        super(name);
    }

    /**
     * Affector of this type uses one random value.
     * 
     * @return number of random values are used by this affector.
     */
    @Override
    public final int getCountOfRandomUsed() {
        // One value is always drawn, even when the particle is in neither phase and alpha is left
        // unchanged.
        return 1;
    }

    /**
     * Modifies particle's alpha (makes fading).
     * 
     * @param p_context
     *            - generator context instance.
     */
    @Override
    public final void affect(GeneratorContext p_context) {
        // One random value sets both the start duration and the end duration, so the two vary
        // together for a given particle.
        float l_random0 = p_context.getNextRandom();

        // The start phase ends at this age. While the particle is younger, alpha is scaled by age
        // / end. For example, end 2 and age 0.5 give 0.25.
        float l_fadeOutEnd = getFadeOutBase() + l_random0 * getFadeOutDelta();
        if (l_fadeOutEnd > p_context.tCurrentParticleLifeWithDelta) {
            float l_alpha = (p_context.tCurrentParticleLifeWithDelta / l_fadeOutEnd);
            // The alpha is multiplied, not set. The result depends on the alpha already in the
            // particle definition, and any affector that sets alpha afterwards replaces it.
            p_context.particleDefinition.setA(p_context.particleDefinition.getA() * l_alpha);
            // The phases are exclusive. If they overlap in a short life, the start phase wins.
            return;
        }

        float l_fadeInDuration = getFadeInBase() + l_random0 * getFadeInDelta();
        // The end phase starts this long before the total life is reached.
        float l_fadeInStart = p_context.tCurrentParticleTotalLife - l_fadeInDuration;
        if (l_fadeInStart < p_context.tCurrentParticleLifeWithDelta) {
            // For example, total 10, duration 2 and age 9.5 give a start of 8 and a fraction of
            // 0.75, so alpha is multiplied by 0.25. At the end of life the factor reaches 0.
            float l_alpha = (p_context.tCurrentParticleLifeWithDelta - l_fadeInStart) / l_fadeInDuration;
            p_context.particleDefinition.setA(p_context.particleDefinition.getA() * (1 - l_alpha));
            return;
        }

    }

    /**
     * Readable representation of this affector.
     * 
     * @return textual info about this affector
     */
    @Override
    public String toString() {
        return super.toString() + " fadeOutBase: " + fadeOutBase + "\n" + " fadeOutDelta: " + fadeOutDelta + "\n" + " fadeInBase: " + fadeInBase + "\n"
                + " fadeInDelta: " + fadeInDelta + "\n";
    }

    /**
     * Creates clone of this instance.
     * 
     * @return clone of this instance.
     */
    @Override
    public FadeAffector clone() {
        FadeAffector cloned = null;
        cloned = (FadeAffector) super.clone();
        cloned.setFadeOutBase(getFadeOutBase());
        cloned.setFadeOutDelta(getFadeOutDelta());
        cloned.setFadeInBase(getFadeInBase());
        cloned.setFadeInDelta(getFadeInDelta());
        return cloned;
    }

    /**
     * Update this instance of affectors parameters from property container.
     * 
     * @param p_pc
     *            - input property container.
     * @return TRUE if operation was successful.
     */
    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        if (!super.onConfigurationChange(p_pc)) {
            return false;
        }
        // Properties that are absent keep their current values.
        if (p_pc.getString("FadeOutBase") != null) {
            setFadeOutBase(StringUtils.floatFromString(p_pc.getString("FadeOutBase")));
        }
        if (p_pc.getString("FadeOutDelta") != null) {
            setFadeOutDelta(StringUtils.floatFromString(p_pc.getString("FadeOutDelta")));
        }
        if (p_pc.getString("FadeInBase") != null) {
            setFadeInBase(StringUtils.floatFromString(p_pc.getString("FadeInBase")));
        }
        if (p_pc.getString("FadeInDelta") != null) {
            setFadeInDelta(StringUtils.floatFromString(p_pc.getString("FadeInDelta")));
        }
        return true;
    }

    /**
     * Stores parameters of particular affector to preset.
     * 
     * @param p_pc
     *            - output property container.
     * @return TRUE if operation was successful.
     */
    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc)) {
            return false;
        }
        p_pc.addSimpleProperty("FadeOutBase", getFadeOutBase(), true);
        p_pc.addSimpleProperty("FadeOutDelta", getFadeOutDelta(), true);
        p_pc.addSimpleProperty("FadeInBase", getFadeInBase(), true);
        p_pc.addSimpleProperty("FadeInDelta", getFadeInDelta(), true);
        return true;
    }

    /**
     * Validates values of parameters of this affector.
     * 
     * @return validation string
     */
    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    /**
     * @return the fadeOutBase
     */
    public final float getFadeOutBase() {
        return fadeOutBase;
    }

    /**
     * @param fadeOutBase
     *            the fadeOutBase to set
     */
    public final void setFadeOutBase(float fadeOutBase) {
        this.fadeOutBase = fadeOutBase;
    }

    /**
     * @return the fadeOutDelta
     */
    public final float getFadeOutDelta() {
        return fadeOutDelta;
    }

    /**
     * @param fadeOutDelta
     *            the fadeOutDelta to set
     */
    public final void setFadeOutDelta(float fadeOutDelta) {
        this.fadeOutDelta = fadeOutDelta;
    }

    /**
     * @return the fadeInBase
     */
    public final float getFadeInBase() {
        return fadeInBase;
    }

    /**
     * @param fadeInBase
     *            the fadeInBase to set
     */
    public final void setFadeInBase(float fadeInBase) {
        this.fadeInBase = fadeInBase;
    }

    /**
     * @return the fadeInDelta
     */
    public final float getFadeInDelta() {
        return fadeInDelta;
    }

    /**
     * @param fadeInDelta
     *            the fadeInDelta to set
     */
    public final void setFadeInDelta(float fadeInDelta) {
        this.fadeInDelta = fadeInDelta;
    }
}
