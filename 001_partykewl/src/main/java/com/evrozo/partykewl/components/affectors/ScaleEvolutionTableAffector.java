/*
 * Sets a particle's width and height from a table of 2D scales, picking a position in the table on
 * every affect call. The position comes from the particle's life fraction, or from elapsed life
 * times a randomized animation speed, optionally offset by a random start or replaced by a
 * pseudo-random index. Except in the random-sequence mode, the chosen entry is blended with the
 * one before it during the first part of each step. The table and the flags are filled by
 * onConfigurationChange, written back by saveConfiguration and copied by clone.
 * getCountOfRandomUsed must match the number of getNextRandom calls that affect makes in each
 * mode.
 */
package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector2f;

public class ScaleEvolutionTableAffector extends AbstractAffector {
   
    /**
     * Each entry holds a width in x and a height in y; affect reads it on every call and
     * onConfigurationChange refills it.
     */
    private ArrayList<Vector2f> scales = new ArrayList<Vector2f>();
    /**
     * Table steps per unit of particle life; with a delta the speed for a call ranges from base to
     * base plus delta, scaled by a random value.
     */
    private float animationSpeedBase = 10.0f;
    private float animationSpeedDelta = 0;

    /**
     * Fraction of each step between two scales spent blending from the previous scale, clamped to (0, 1].
     */
    private float transitionTime = 1.0f;
    
    /**
     * When set, a random offset of up to one full table length shifts the start position.
     */
    private boolean firstScaleAreRandom = false;
    
    /** When this is used the position in the table follows the particle life and animation speed is ignored */
    private boolean linearScaleEvolutionAccordingToLife = false;
    
    /** 
     * When this is set to true the scales are picked in a pseudo-random order
     * and no blending between consecutive scales is done.
     */
    private boolean randomSequence = false;

    public ScaleEvolutionTableAffector(String p_name) {
        super(p_name);
    }

    @Override
    public final int getCountOfRandomUsed() {
        // Mirrors the getNextRandom calls in affect: none for one or zero scales or in the
        // life-based mode, two for the random-start mode, and one for the random-sequence and
        // default modes; a random-start branch also takes precedence over random sequence.
        if (getScales().size() > 1) {
            return (!isLinearScaleEvolutionAccordingToLife()) 
            ? ((!isRandomSequence() || isFirstScaleAreRandom())
                            ? (!isFirstScaleAreRandom() 
                                            ? 1 /* velocity range */
                                            : 2 /* first scale and velocity range */) 
                            : 1)
            : 0;
        } else {
            return 0;
        }
    }

    @Override
    public final void affect(GeneratorContext p_context) {
        
        // The float copy keeps the life-based position computation in floating point.
        int l_scalesCount = getScales().size();
        float l_fScalesCount = l_scalesCount;
        
        if (l_scalesCount == 0) {
            return;
        } else if (l_scalesCount == 1) {
            Vector2f l_c = getScales().get(0);
            p_context.particleDefinition.setWidth(l_c.x);
            p_context.particleDefinition.setHeight(l_c.y);
            return;
        }
        float l_life = p_context.tCurrentParticleLifeWithDelta;
        Vector2f l_scale1 = null, l_scale2 = null;
        float l_fPos = 0f;
        if (isLinearScaleEvolutionAccordingToLife()) {
            float l_totalLife = p_context.tCurrentParticleTotalLife;
            // A total life of zero is replaced by one to avoid dividing by zero; for example half
            // of the life with 4 scales gives position 2.0, the third entry.
            float l_percentageOfLife = l_life / (l_totalLife != 0 ? l_totalLife : 1f);
            l_fPos = l_percentageOfLife * l_scalesCount;
            int l_iPos = (int) Math.floor(l_fPos);
        } else if ( isFirstScaleAreRandom() ) {
            float l_random0 = p_context.getNextRandom();
            float l_random1 = p_context.getNextRandom();
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            // For example life 0.3, speed 10, random1 0.5 and 4 scales give 3 + 2 = 5.0, which
            // wraps to index 1.
            l_fPos = l_life * l_animationSpeed + l_random1 * l_scalesCount ;
        }
        else if ( isRandomSequence() ) {
            float l_random0 = p_context.getNextRandom();
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            // Whole steps elapsed; the modulus below changes each time this count grows, so the
            // picked index jumps around instead of walking the table.
            int l_tPos = (int)(l_life * l_animationSpeed) ;
            // pseudo-random index that changes as the animation advances
            l_fPos = (int)(l_random0*1000000)%(l_tPos*3+37) ;
        }
        else {
            float l_random0 = p_context.getNextRandom();
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            l_fPos = l_life * l_animationSpeed;
        }

        int l_cPos = (int) l_fPos;
        // Java's remainder keeps the sign of the dividend, so a negative position leaves a
        // negative value here, which the next line wraps back into range.
        int l_cPosAdjusted = l_cPos % l_scalesCount;

        // Both references start at the current entry; the blending step may replace l_scale1 with
        // the previous entry.
        l_scale1 = l_scale2 = getScales().get((l_cPosAdjusted >= 0) ? l_cPosAdjusted : l_scalesCount + l_cPosAdjusted);

        if (!isRandomSequence()) {
            float l_fPos2 = l_cPos;
            // Fractional part of the position, in [0, 1) for non-negative positions.
            float l_dPos = l_fPos - l_fPos2;
            float l_coef1 = 1;
            if (l_dPos < getTransitionTime()) {
                // Weight of the previous entry falls from 1 to 0 over the transition; for example
                // with transitionTime 0.5 and position 2.25 over 4 scales, dPos is 0.25, coef1
                // 0.5, and the result is an even mix of entries 1 and 2.
                l_coef1 = 1 - l_dPos / getTransitionTime();
                // At index 0 the previous entry wraps to the last entry of the table.
                int l_prevPos = ((l_cPosAdjusted > 0) ? l_cPosAdjusted : l_scalesCount) - 1;
                l_scale1 = getScales().get(l_prevPos);
            }
            // Once dPos reaches transitionTime, coef1 stays 1 and coef2 0, so both references
            // point at the current entry and it is used unchanged.
            float l_coef2 = 1 - l_coef1;
            p_context.particleDefinition.setWidth(l_scale1.x * l_coef1 + l_scale2.x * l_coef2);
            p_context.particleDefinition.setHeight(l_scale1.y * l_coef1 + l_scale2.y * l_coef2);
        } else {
            p_context.particleDefinition.setWidth(l_scale1.x);
            p_context.particleDefinition.setHeight(l_scale1.y);
        }
    }

    @Override
    public String toString() {
        StringBuffer l_buffer = new StringBuffer();
        int scaleCount = getScales().size();
        for (int i = 0; i < scaleCount; i++) {
            l_buffer.append(StringUtils.stringFromVector2f(getScales().get(i)) + "; ");
        }
        return super.toString() + l_buffer + 
                        " AnimationSpeedBase:" + getAnimationSpeedBase() + 
                        " AnimationSpeedDelta:" + getAnimationSpeedDelta() + 
                        " TransitionTime:" + getTransitionTime() + 
                        " firstScaleAreRandom:" + isFirstScaleAreRandom() + 
                        " linearScaleEvolutionAccordingToLife:" + isLinearScaleEvolutionAccordingToLife() + 
                        " randomSequence:"+isRandomSequence() ;
    }

    @Override
    public ScaleEvolutionTableAffector clone() {
        ScaleEvolutionTableAffector cloned = null;
        cloned = (ScaleEvolutionTableAffector) super.clone();
        // Gives the clone its own list so that later edits to either table stay separate; the
        // Vector2f elements themselves are shared references.
        cloned.setScales(new ArrayList<Vector2f>());
        cloned.getScales().addAll(getScales());
        cloned.setAnimationSpeedBase(getAnimationSpeedBase());
        cloned.setAnimationSpeedDelta(getAnimationSpeedDelta());
        cloned.setTransitionTime(getTransitionTime());
        cloned.setFirstScaleAreRandom(isFirstScaleAreRandom());
        cloned.setLinearScaleEvolutionAccordingToLife(isLinearScaleEvolutionAccordingToLife());
        cloned.setRandomSequence(isRandomSequence());
        return cloned;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        if (!super.onConfigurationChange(p_pc)) {
            return false;
        }
        // The table is rebuilt from scratch, so a configuration with no scale entries leaves it
        // empty and affect then does nothing.
        getScales().clear();
        ArrayList<Object> l_scales = p_pc.getArrayListOfObjectsFromSubPropertyContainers("scales", "scale");
        int scaleCount = l_scales.size();
        for (int i = 0; i < scaleCount; i++) {
            // Each scale entry is expected to be a string parsed into a Vector2f.
            String l_scale = (String) l_scales.get(i);
            getScales().add(StringUtils.vector2fFromString(l_scale));
        }
        // Keys that are absent leave the current values unchanged.
        if (p_pc.getString("AnimationSpeedBase") != null) {
            setAnimationSpeedBase(StringUtils.floatFromString(p_pc.getString("AnimationSpeedBase")));
        }
        if (p_pc.getString("AnimationSpeedDelta") != null) {
            setAnimationSpeedDelta(StringUtils.floatFromString(p_pc.getString("AnimationSpeedDelta")));
        }
        if (p_pc.getString("TransitionTime") != null) {
            setTransitionTime(StringUtils.floatFromString(p_pc.getString("TransitionTime")));
        }
        if (p_pc.getString("FirstScaleAreRandom") != null) {
            setFirstScaleAreRandom(StringUtils.booleanFromString(p_pc.getString("FirstScaleAreRandom")));
        }
        if (p_pc.getString("LinearScaleEvolutionAccordingToLife") != null) {
            setLinearScaleEvolutionAccordingToLife(StringUtils.booleanFromString(p_pc.getString("LinearScaleEvolutionAccordingToLife")));
        }
        if (p_pc.getString("RandomSequence") != null) {
            setRandomSequence(StringUtils.booleanFromString(p_pc.getString("RandomSequence")));
        }
        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (!super.saveConfiguration(p_pc)) {
            return false;
        }
        // Any existing scales containers are emptied before the current table is added.
        ArrayList<PropertyContainer> l_existing = p_pc.getPropertyContainers("scales");
        if (l_existing != null) {
            l_existing.clear();
        }
        ArrayList<String> l_list = new ArrayList<String>();
        int scaleCount = getScales().size();
        for (int i = 0; i < scaleCount; i++) {
            l_list.add(StringUtils.stringFromVector2f(getScales().get(i)));
        }
        p_pc.addPropertyContainerWithCollection("scales", "scale", l_list);
        p_pc.addSimpleProperty("AnimationSpeedBase", Float.toString(getAnimationSpeedBase()), true);
        p_pc.addSimpleProperty("AnimationSpeedDelta", Float.toString(getAnimationSpeedDelta()), true);
        p_pc.addSimpleProperty("TransitionTime", Float.toString(getTransitionTime()), true);
        p_pc.addSimpleProperty("FirstScaleAreRandom", Boolean.toString(isFirstScaleAreRandom()), true);
        p_pc.addSimpleProperty("LinearScaleEvolutionAccordingToLife", Boolean.toString(isLinearScaleEvolutionAccordingToLife()), true);
        p_pc.addSimpleProperty("RandomSequence", Boolean.toString(isRandomSequence()), true);
        return true;
    }

    @Override
    public String getValidationString() {
        return super.getValidationString();
    }

    // GETTERS/SETTERS

    public final boolean isFirstScaleAreRandom() {
        return firstScaleAreRandom;
    }

    public final void setFirstScaleAreRandom(boolean firstScaleAreRandom) {
        this.firstScaleAreRandom = firstScaleAreRandom;
    }
    
    public final boolean isLinearScaleEvolutionAccordingToLife() {
        return linearScaleEvolutionAccordingToLife;
    }

    public final void setLinearScaleEvolutionAccordingToLife(boolean linearScaleEvolutionAccordingToLife) {
        this.linearScaleEvolutionAccordingToLife = linearScaleEvolutionAccordingToLife;
    }

    public final boolean isRandomSequence() {
        return randomSequence ;
    }

    public final void setRandomSequence(boolean randomSequence ) {
        this.randomSequence = randomSequence ;
    }

    public final float getTransitionTime() {
        return transitionTime;
    }

    public final void setTransitionTime(float p_value) {
        // A non-positive value becomes the smallest positive float, keeping the division in affect
        // defined and making the blend nearly instant.
        if (p_value <= 0f) {
            p_value = Float.MIN_VALUE;
        }
        if (p_value > 1) {
            p_value = 1;
        }
        this.transitionTime = p_value;
    }

    public final ArrayList<Vector2f> getScales() {
        return scales;
    }

    public final void setScales(ArrayList<Vector2f> scales) {
        this.scales = scales;
    }

    public final float getAnimationSpeedBase() {
        return animationSpeedBase;
    }

    public final void setAnimationSpeedBase(float animationSpeedBase) {
        this.animationSpeedBase = animationSpeedBase;
    }

    public final float getAnimationSpeedDelta() {
        return animationSpeedDelta;
    }

    public final void setAnimationSpeedDelta(float animationSpeedDelta) {
        this.animationSpeedDelta = animationSpeedDelta;
    }

}
