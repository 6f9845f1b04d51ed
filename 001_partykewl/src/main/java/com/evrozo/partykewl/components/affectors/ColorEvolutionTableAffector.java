package com.evrozo.partykewl.components.affectors;

import com.evrozo.partykewl.components.AbstractAffector;
import com.evrozo.partykewl.particles.ParticleDefinition;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

import javax.vecmath.Vector4f;

/**
 * Gradually changes color of particle. A number of colors define styles of particle behaviour.<br>
 * firstColorAreRandom:
 * <ul>
 * <li>If TRUE, the first color is chosen randomly.</li>
 * <li>If FALSE, the first color is per definition, that is the first color is first one in colors table. (and subsequent colors are as in the table)</li>
 * </ul>
 * linearColorEvolutionAccordingToLife:
 * <ul>
 * <li>If TRUE, linear color evolution depending particle's life(time) in percents.</li>
 * <li>If FALSE, color evolution is based on particle's time and <b><i>animationSpeedBase</i></b> and
 * <b><i>animationSpeedDelta</i></b> definitions</li>
 * </ul>
 * <b>randomSequence</b>:
 * <ul>
 * <li>If TRUE, the color is picked from the colors table without any transition between colors. The choice depends on a random value,
 * particle's time and <b><i>animationSpeedBase</i></b> and <b><i>animationSpeedDelta</i></b> definitions</li>
 * <li>If FALSE, color value is varying depending on particle's life duration (with or without randomization - depending on firstColorAreRandom value).</li>
 * </ul>
 */
public class ColorEvolutionTableAffector extends AbstractAffector {
    /**
     * Used for randomized speed of animation.
     */
    private float  animationSpeedBase  = 30.0F;
    /**
     * Used for randomized speed of animation.
     */
    private float  animationSpeedDelta = 0.0F;
    /**
     * In case of transitions from one color to another, this value determines which fraction of each color step is spent blending from the
     * previous color. Values are clamped to the range (0, 1].
     */
    private float  transitionTime      = 0.1F;

    private boolean firstColorAreRandom = false;

    private boolean linearColorEvolutionAccordingToLife = false;

    private boolean randomSequence = false;

    /**
     * Super constructor extension.
     * 
     * @param name
     *            - name of this instance of affector.
     */
    public ColorEvolutionTableAffector(String name) {
        super(name);
    }

    /**
     * Affector of this type uses up to two random values, depending on its settings.
     * 
     * @return number of random values are used by this affector.
     */
    @Override
    public final int getCountOfRandomUsed() {
        // none of the cases uses random values
        if (getColors().size() <= 1 || isLinearColorEvolutionAccordingToLife()) {
            return 0;
        }
        // random first color needs a second random value, the other cases use one
        if (isRandomSequence() && !isFirstColorAreRandom()) {
            return 1;
        }
        return isFirstColorAreRandom() ? 2 : 1;
    }

    /**
     * Changes particle's color. There are several ways to do it, see class comment.
     * 
     * @param p_context
     *            - first context parameter.
     */
    @Override
    public final void affect(GeneratorContext p_context) {
        int l_colorsCount = getColors().size();
        float l_fColorsCount = (float) l_colorsCount;
        // With an empty table the particle's color is left as it is, and no random value is drawn.
        if (l_colorsCount == 0) {
            return;
        }
        ParticleDefinition l_pd = p_context.particleDefinition;

        // A single color is copied as is. No blending is done and no random value is drawn,
        // because every index would map to this color.
        if (l_colorsCount == 1) {
            Vector4f l_c = getColors().get(0);
            l_pd.setR(l_c.x);
            l_pd.setG(l_c.y);
            l_pd.setB(l_c.z);
            l_pd.setA(l_c.w);
            return;
        }

        float l_life = p_context.tCurrentParticleLifeWithDelta;
        Vector4f l_color1 = null;
        Vector4f l_color2 = null;
        float l_fPos = 0;
        float l_coef1;
        float l_coef2;

        // if particle color will vary linearly from first to the last color, depending on particle life percentage
        if (isLinearColorEvolutionAccordingToLife()) {
            float l_totalLife = p_context.tCurrentParticleTotalLife;
            // A total life of zero is replaced by 1 so that the division cannot be by zero.
            float l_percentageOfLife = l_life / (l_totalLife != 0 ? l_totalLife : 1.0F);
            // The life fraction is scaled to the table size. For example, life 3 of 4 with 3
            // colors gives 0.75 * 3 = 2.25, which selects color 2 and is 0.25 into that step.
            l_fPos = l_percentageOfLife * l_colorsCount;
            int l_iPos = ((int) Math.floor(l_fPos));
        }
        // the starting position in the 'colors' table is shifted by a random offset
        else if (isFirstColorAreRandom()) {
            // Two random values are drawn in this order. The first varies the speed and the second
            // shifts the start by up to the whole table size.
            float l_random0 = p_context.getNextRandom();
            float l_random1 = p_context.getNextRandom();
            // With animationSpeedDelta 0 every particle runs at animationSpeedBase, whatever
            // random value is drawn.
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            l_fPos = (l_life * l_animationSpeed) + (l_random1 * l_colorsCount);
        }
        // if particles pick their color from the pre-defined list without transitions
        else if (isRandomSequence()) {
            // This draw is used both for the speed and for the index below, so the two are tied to
            // the same value.
            float l_random0 = p_context.getNextRandom();
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            // implicit "floor"
            int l_tPos = (int) (l_life * l_animationSpeed);
            // The position is always a whole number here, so nothing is blended. The color changes
            // only when l_tPos changes, which happens with time and speed.
            l_fPos = ((int) (l_random0 * 1000000)) % (l_tPos + l_tPos + l_tPos + 37);
        }
        // if particle color is sequencially changing from one colour in the table to the other.
        else {
            float l_random0 = p_context.getNextRandom();
            float l_animationSpeed = getAnimationSpeedBase() + l_random0 * getAnimationSpeedDelta();
            // For example, speed 30 and life 0.1 give position 3.0, so with 4 colors this is color
            // 3, just at the start of its step.
            l_fPos = l_life * l_animationSpeed;
        }
        int l_cPos = (int) l_fPos; // implicit "floor"
        // Java's % keeps the sign of the dividend, so a negative position gives a negative
        // remainder. The next line wraps it into range, for example -3 % 4 = -3, which becomes
        // index 1.
        int l_cPosAdjusted = l_cPos % l_colorsCount;
        l_color2 = l_color1 = getColors().get(l_cPosAdjusted >= 0 ? l_cPosAdjusted : l_colorsCount + l_cPosAdjusted);
        if (!isRandomSequence()) {
            float l_fPos2 = (float) l_cPos;
            // This is the fraction of the current step that has elapsed, in the range [0, 1) for
            // non-negative positions.
            float l_dPos = l_fPos - l_fPos2;
            l_coef1 = 1.0F;
            // Blending happens only during the first transitionTime part of each step. For the
            // rest of the step the current color is shown alone, with coef1 = 1 and l_color1 equal
            // to l_color2.
            if (l_dPos < getTransitionTime()) {
                // coef1 falls linearly from 1 to 0 across the transition. For example,
                // transitionTime 0.1 and l_dPos 0.05 give a 50/50 mix of the previous and current
                // color. transitionTime is never zero, because the setter clamps it.
                l_coef1 = 1.0F - (l_dPos / getTransitionTime());

                // The previous color wraps around, so index 0 blends from the last color in the
                // table.
                int l_prevPos = ((l_cPosAdjusted > 0 ? l_cPosAdjusted : l_colorsCount)) - 1;
                l_color1 = getColors().get(l_prevPos);
            }
            // The two weights always sum to 1, so alpha is blended the same way as RGB.
            l_coef2 = 1.0F - l_coef1;

            l_pd.setR(l_color1.x * l_coef1 + l_color2.x * l_coef2);
            l_pd.setG(l_color1.y * l_coef1 + l_color2.y * l_coef2);
            l_pd.setB(l_color1.z * l_coef1 + l_color2.z * l_coef2);
            l_pd.setA(l_color1.w * l_coef1 + l_color2.w * l_coef2);
        }
        else {
            l_pd.setR(l_color1.x);
            l_pd.setG(l_color1.y);
            l_pd.setB(l_color1.z);
            l_pd.setA(l_color1.w);
        }
    }

    /**
     * Readable representation of this affector.
     * 
     * @return textual info about this affector
     */
    @Override
    public String toString() {
        StringBuffer l_buffer = new StringBuffer();
        for (int i = 0, count = getColors().size(); i < count; i++) {
            l_buffer.append(StringUtils.stringFromVector4f(getColors().get(i)) + "; ");
        }
        return super.toString() + l_buffer + " AnimationSpeedBase:" + getAnimationSpeedBase() + " AnimationSpeedDelta:" + getAnimationSpeedDelta()
                + " TransitionTime:" + getTransitionTime() + " firstColorAreRandom:" + isFirstColorAreRandom() + " linearColorEvolutionAccordingToLife:"
                + isLinearColorEvolutionAccordingToLife() + " randomSequence:" + isRandomSequence();
    }

    /**
     * Creates clone of this instance.
     * 
     * @return clone of this instance.
     */
    @Override
    public ColorEvolutionTableAffector clone() {
        ColorEvolutionTableAffector cloned = null;
        cloned = (ColorEvolutionTableAffector) super.clone();
        // A new list is created so the clone and this instance do not share one list. The Vector4f
        // entries themselves are still the same objects.
        cloned.setColors(new ArrayList<Vector4f>());
        cloned.getColors().addAll(getColors());
        cloned.setAnimationSpeedBase(getAnimationSpeedBase());
        cloned.setAnimationSpeedDelta(getAnimationSpeedDelta());
        cloned.setTransitionTime(getTransitionTime());
        cloned.setFirstColorAreRandom(isFirstColorAreRandom());
        cloned.setLinearColorEvolutionAccordingToLife(isLinearColorEvolutionAccordingToLife());
        cloned.setRandomSequence(isRandomSequence());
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
        // Colors are replaced, not appended. A container without colors leaves the table empty,
        // and then affect does nothing.
        getColors().clear();
        ArrayList<Object> l_colors = p_pc.getArrayListOfObjectsFromSubPropertyContainers("colors", "color");
        for (int i = 0, count = l_colors.size(); i < count; i++) {
            // Each collected entry is cast to String, so every entry must be a color string.
            String l_color = (String) l_colors.get(i);
            getColors().add(StringUtils.vector4fFromString(l_color));
        }
        // Properties that are absent keep their current values, so a partial container only
        // changes what it names.
        if (p_pc.getString("AnimationSpeedBase") != null) {
            setAnimationSpeedBase(StringUtils.floatFromString(p_pc.getString("AnimationSpeedBase")));
        }
        if (p_pc.getString("AnimationSpeedDelta") != null) {
            setAnimationSpeedDelta(StringUtils.floatFromString(p_pc.getString("AnimationSpeedDelta")));
        }
        if (p_pc.getString("TransitionTime") != null) {
            setTransitionTime(StringUtils.floatFromString(p_pc.getString("TransitionTime")));
        }
        if (p_pc.getString("FirstColorAreRandom") != null) {
            setFirstColorAreRandom(StringUtils.booleanFromString(p_pc.getString("FirstColorAreRandom")));
        }
        if (p_pc.getString("LinearColorEvolutionAccordingToLife") != null) {
            setLinearColorEvolutionAccordingToLife(StringUtils.booleanFromString(p_pc.getString("LinearColorEvolutionAccordingToLife")));
        }
        if (p_pc.getString("RandomSequence") != null) {
            setRandomSequence(StringUtils.booleanFromString(p_pc.getString("RandomSequence")));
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
        // collection of existing 'colors' PCs
        ArrayList<PropertyContainer> l_existing = p_pc.getPropertyContainers("colors");
        // drop the previously stored colors
        if (l_existing != null) {
            // Previously stored color containers are cleared before the current table is written,
            // so saving again does not keep the old colors.
            l_existing.clear();
        }
        // collection of new color values
        ArrayList<String> l_list = new ArrayList<String>();
        for (int i = 0, count = getColors().size(); i < count; i++) {
            l_list.add(StringUtils.stringFromVector4f(getColors().get(i)));
        }
        p_pc.addPropertyContainerWithCollection("colors", "color", l_list);
        p_pc.addSimpleProperty("AnimationSpeedBase", Float.toString(getAnimationSpeedBase()), true);
        p_pc.addSimpleProperty("AnimationSpeedDelta", Float.toString(getAnimationSpeedDelta()), true);
        p_pc.addSimpleProperty("TransitionTime", Float.toString(getTransitionTime()), true);
        p_pc.addSimpleProperty("FirstColorAreRandom", Boolean.toString(isFirstColorAreRandom()), true);
        p_pc.addSimpleProperty("LinearColorEvolutionAccordingToLife", Boolean.toString(isLinearColorEvolutionAccordingToLife()), true);
        p_pc.addSimpleProperty("RandomSequence", Boolean.toString(isRandomSequence()), true);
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
     * @return the firstColorAreRandom
     */
    public final boolean isFirstColorAreRandom() {
        return firstColorAreRandom;
    }

    /**
     * @param firstColorAreRandom
     *            the firstColorAreRandom to set
     */
    public final void setFirstColorAreRandom(boolean firstColorAreRandom) {
        this.firstColorAreRandom = firstColorAreRandom;
    }

    /**
     * @return the linearColorEvolutionAccordingToLife
     */
    public final boolean isLinearColorEvolutionAccordingToLife() {
        return linearColorEvolutionAccordingToLife;
    }

    /**
     * @param linearColorEvolutionAccordingToLife
     *            the linearColorEvolutionAccordingToLife to set
     */
    public final void setLinearColorEvolutionAccordingToLife(boolean linearColorEvolutionAccordingToLife) {
        this.linearColorEvolutionAccordingToLife = linearColorEvolutionAccordingToLife;
    }

    /**
     * @return the randomSequence
     */
    public final boolean isRandomSequence() {
        return randomSequence;
    }

    /**
     * @param randomSequence
     *            the randomSequence to set
     */
    public final void setRandomSequence(boolean randomSequence) {
        this.randomSequence = randomSequence;
    }

    /**
     * @return the transitionTime
     */
    public final float getTransitionTime() {
        return transitionTime;
    }

    /**
     * @param p_value
     *            the transitionTime to set, clamped to the range (0, 1]
     */
    public final void setTransitionTime(float p_value) {
        // Zero and negatives become Float.MIN_VALUE, the smallest positive float. This keeps the
        // division in affect finite and makes the transition practically instant.
        if (p_value <= 0) {
            p_value = Float.MIN_VALUE;
        }
        // Values above 1 are limited to 1, which means blending over the whole step.
        if (p_value > 1) {
            p_value = 1;
        }
        this.transitionTime = p_value;
    }

    /**
     * The order of entries is the order colors are visited in. Index 0 follows the last entry when
     * the position wraps.
     */
    private ArrayList<Vector4f> colors = new ArrayList<Vector4f>();

    /**
     * @return All colors that are used by this affector. If no colors are provided no coloring is applied in this affector.
     */
    public final ArrayList<Vector4f> getColors() {
        return colors;
    }

    /**
     * @param colors
     *            the colors to set
     */
    public final void setColors(ArrayList<Vector4f> colors) {
        this.colors = colors;
    }

    /**
     * @return the animationSpeedBase
     */
    public final float getAnimationSpeedBase() {
        return animationSpeedBase;
    }

    /**
     * @param animationSpeedBase
     *            the animationSpeedBase to set
     */
    public final void setAnimationSpeedBase(float animationSpeedBase) {
        this.animationSpeedBase = animationSpeedBase;
    }

    /**
     * @return the animationSpeedDelta
     */
    public final float getAnimationSpeedDelta() {
        return animationSpeedDelta;
    }

    /**
     * @param animationSpeedDelta
     *            the animationSpeedDelta to set
     */
    public final void setAnimationSpeedDelta(float animationSpeedDelta) {
        this.animationSpeedDelta = animationSpeedDelta;
    }
}
