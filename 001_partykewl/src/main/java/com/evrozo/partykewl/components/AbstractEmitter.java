package com.evrozo.partykewl.components;

import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.particles.ParticleRange;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.RandomGenerator;
import com.evrozo.partykewl.utils.StringUtils;

import java.util.ArrayList;

/**
 * Base emitter. Tracks repeats, emission time and fractional particle debt per frame, then fills
 * particle ranges and sets particle life.
 */
public abstract class AbstractEmitter extends Component {
    /* Rate of emission of particles in this emitter */
    private float emissionRate = 10;
    /**
     * Each Delta field is scaled by RandomGenerator.getFloatNormalized() and added to its base
     * value to give the per-cycle value.
     */
    private float emissionRateDelta = 0;

    /* Life of particle in this emitter */
    private float particleLife = 4;
    private float particleLifeDelta = 0;

    /* Duration time in second this emitter will be active */
    private float emissionDuration = 10;
    private float emissionDurationDelta = 0;

    /* Number of repeat (use those duration). */
    private int repeatCount = 1000;
    private int repeatCountDelta = 0;

    /* Delay during which no particle can be emitted. Use only if repeatCount is > 1 */
    private float delayBetweenRepeat = 0.0f;
    private float delayBetweenRepeatDelta = 0.0f;

    /* Is position of particle emitted must be fixed in WorldLocation or not */
    private boolean positionFixedInWorld = false;

    /* Maximum particle velocity */
    private float maxParticleVelocity = 100.0f;

    /* Tracking values */
    private int totalRepeatCount = 1;
    /**
     * The current* values are the randomized values in use for the running repeat. They are
     * redrawn at each repeat boundary.
     */
    private float currentTime = 0;
    private int countOfParticlesToAddThisFrame = 0;
    private float timeSinceLastParticleEmission = 0;
    private float currentEmissionRate = -1;
    private float currentEmissionDuration = -1;
    private float currentDelayBetweenRepeats = 0;
    private int currentRepeatCount = 0;
    /**
     * -1 never equals a real frame number, so the first updateFrame always runs.
     */
    private int lastUpdateFrame = -1;

    /* Helper for dealing with multiple ranges on this emitter */
    private ArrayList<ParticleRange> particleRangesAlimentedThisFrame = new ArrayList<>();

    /* Constructor */
    public AbstractEmitter(String p_name) {
        super(p_name, Type.EMITTER);
        // Derives the current rate, duration and total repeat count from the defaults, so the
        // emitter can be used right after construction.
        reset();
    }

    /* Reset */
    @Override
    public void reset() {
        /* Reset values */
        currentTime = 0;
        countOfParticlesToAddThisFrame = 0;
        timeSinceLastParticleEmission = 0;
        currentEmissionRate = -1;
        currentEmissionDuration = -1;
        currentDelayBetweenRepeats = 0;
        currentRepeatCount = 0;

        /* Update coefficient */
        updateTotalRepeatCount();
        updateCurrentEmissionRate();
        updateCurrentEmissionDuration();
    }

    /* Update life time of current emitter */
    private final void updateTime(float p_elapsedTime) {
        /* Update time since last particle, taking some translation delay if present */
        currentDelayBetweenRepeats -= p_elapsedTime;
        // While a delay between repeats is still running, no time accumulates. No particles can be
        // due, and the next repeat starts from zero.
        if (currentDelayBetweenRepeats > 0) {
            timeSinceLastParticleEmission = 0;

            /* Here also reset current time to prevent to loose time */
            currentTime = 0;
        } else {
            timeSinceLastParticleEmission += p_elapsedTime;

            /* Update currentTime - */
            currentTime += p_elapsedTime;
        }

        /* Consume some repeat if necessary, resetting time to 0 */
        if (currentTime > currentEmissionDuration) {
            // Repeats keep being counted past totalRepeatCount. Emission stops only because
            // updateCountOfParticlesToAddThisFrame compares against it.
            currentRepeatCount++;
            currentTime = 0;

            /* Generate new emission rate, emission duration and delay between duration */
            updateCurrentEmissionRate();
            updateCurrentEmissionDuration();
            updateCurrentDelayBetweenRepeats();
        }
    }

    /* Compute number of particle to add this frame */
    private final void updateCountOfParticlesToAddThisFrame() {
        int l_result = 0;
        // Example: a rate of 10 per second with 0.25 s since the last emission gives 2.5.
        float l_absCount = currentEmissionRate * timeSinceLastParticleEmission;

        /* Update time since last particle according to number added if necessary.
        The idea is that only integer number of particle could be added in the same time */
        if (l_absCount > 1 && currentRepeatCount < totalRepeatCount) {
            float l_count = (float) Math.floor(l_absCount);
            // Keeps the fractional remainder as time. For 2.5 at rate 10, 2 particles are emitted
            // and 0.05 s carries to the next frame.
            timeSinceLastParticleEmission = (l_absCount - l_count) / currentEmissionRate;
            l_result = (int) l_count;
        }
        countOfParticlesToAddThisFrame = l_result;
    }

    /* Update currentEmissionRate */
    private final void updateCurrentEmissionRate() {
        currentEmissionRate = emissionRate + RandomGenerator.getFloatNormalized() * emissionRateDelta;
    }

    /* Update currentEmissionDuration */
    private final void updateCurrentEmissionDuration() {
        currentEmissionDuration = emissionDuration + RandomGenerator.getFloatNormalized() * emissionDurationDelta;
    }

    /* Update currentDelayBetweenRepeat */
    private final void updateCurrentDelayBetweenRepeats() {
        currentDelayBetweenRepeats = delayBetweenRepeat + RandomGenerator.getFloatNormalized() * delayBetweenRepeatDelta;
    }

    /* Update totalRepeatCount */
    private final void updateTotalRepeatCount() {
        // The cast truncates toward zero. For example, 1000 + 0.7 * 3 = 1002.1 gives 1002.
        totalRepeatCount = (int) (repeatCount + RandomGenerator.getFloatNormalized() * repeatCountDelta);
    }

    /* Update frame and some internal values like currentTime, particleRangesAlimentedThisFrame... if necessary */
    public final void updateFrame(GeneratorContext p_context) {
        /* If the frame isn't the same than last update :

            - Resetting the list of ranges, since it's a new frame
            - Update time
            - Update number of particle to add (values depending to the time) */
        if (getLastUpdateFrame() != p_context.getCurrentFrame()) {
            setLastUpdateFrame(p_context.getCurrentFrame());
            // The list is cleared only on a new frame, so each range is filled at most once per
            // frame.
            getParticleRangesAlimentedThisFrame().clear();
            updateTime(p_context.getElapsedTime());
            updateCountOfParticlesToAddThisFrame();
        }
    }

    /* Update particles indexed by the given particle range */
    public final void updateParticles(GeneratorContext p_context, ParticleRange p_range) {
        /* If not already updated, update this range */
        if (getParticleRangesAlimentedThisFrame().contains(p_range) == false) {
            addNecessaryParticles(p_context, p_range);
            getParticleRangesAlimentedThisFrame().add(p_range);
        }
    }

    /* Add the particles due this frame to the given range */
    private void addNecessaryParticles(GeneratorContext p_context, ParticleRange p_range) {
        /* Update only if needed */
        if (countOfParticlesToAddThisFrame > 0 && p_range != null) {
            ParticleManager PM = ParticleManager.getInstance();
            // Spacing between consecutive particles of this batch, used to stagger their starting
            // life.
            float l_invEmissionRate = 1.0f / currentEmissionRate;

            /* For each particle to add */
            int count = countOfParticlesToAddThisFrame;
            for (int i = 0; i < count; i++) {
                // Each iteration needs a free slot. A full range silently drops the remaining
                // particles of this frame.
                int l_newIndex = p_range.allocParticle();

                /* If there is still a particle free (65535 marks an invalid index) */
                if (l_newIndex != 65535) {
                    /* Now we can set particle properties (many of them are already defined by emitter's specific properties */
                    int l_absoluteIndex = p_range.getBegin() + l_newIndex;
                    // Example: at rate 10 with 0.05 s left over, particles start with life 0.05,
                    // 0.15, 0.25 and so on.
                    float l_time = ((float) i) * l_invEmissionRate + timeSinceLastParticleEmission;

                    /* Setup particle values:

                        - get seed from RandomGenerator
                        - Init delta life to zero and life to the emission time
                        - Register parentEmitter(the current one) */
                    RandomGenerator.getFloatNormalized();
                    PM.setParticleSeed(l_absoluteIndex, RandomGenerator.nextSeed());
                    PM.setParticleDeltaLife(l_absoluteIndex, 0);
                    PM.setParticleLife(l_absoluteIndex, l_time);
                    PM.setIsParticleInWorld(l_absoluteIndex, isPositionFixedInWorld());
                    // Stores which emitter, as an index in the current generator, owns this
                    // particle.
                    PM.setParticleParentEmitter(l_absoluteIndex, p_context.getIndexOfCurrentEmitter());
                    PM.setIsParticleAlreadyCollide(l_absoluteIndex, false);

                    /* Setup particle custom values, like position for a box emitter */
                    setParticleWorldInformations(l_absoluteIndex, p_context);
                }
            }

            /* Update CurrentEmissionRate to compute correctly next particle in time */
            updateCurrentEmissionRate();
        }
    }

    /* Specific method to setup particle to take into account some geometric properties */
    protected abstract void setParticleWorldInformations(int p_absoluteIndex, GeneratorContext p_context);

    /* Update current particle life according to the context given:

        - Update current life, with and without delta, in the context
        - Compute total life of the particle
        - Set max velocity in the context
        Return true if life is < total life */
    public boolean updateParticlePosition(GeneratorContext p_context) {
        // Called once per particle per generator pass. Life only advances once per frame, even if
        // several generators visit it.
        ParticleManager PM = ParticleManager.getInstance();

        /* Update particle life for first time. Need to use last update frame because an emitter can be used by multiple generators.
        We define 'lastUpdateFrame' as last frame where particle has been updated. */
        float l_cTime = PM.extractParticleLife(p_context.tCurrentParticle);
        if (PM.extractParticleLastUpdateFrame(p_context.tCurrentParticle) != p_context.getCurrentFrame()) {
            l_cTime += p_context.getElapsedTime();
            PM.setParticleLife(p_context.tCurrentParticle, l_cTime);
            PM.setParticleLastUpdateFrame(p_context.tCurrentParticle, p_context.getCurrentFrame());
        }
        p_context.tCurrentParticleLifeWithoutDelta = l_cTime;

        /* Update particle totalLife */
        float l_cTotalTimeCoefficient = p_context.getNextRandom();
        p_context.tCurrentParticleTotalLife = computeParticleLife(l_cTotalTimeCoefficient);

        /* Compute particle life with delta */
        float l_cDeltaLife = PM.extractParticleDeltaLife(p_context.tCurrentParticle);
        // Delta life shifts the particle's age as a fraction of its total life. For example, total
        // 4 with delta 0.25 adds 1 s.
        l_cTime += p_context.tCurrentParticleTotalLife * l_cDeltaLife;
        p_context.tCurrentParticleLifeWithDelta = l_cTime;

        /* Set max current velocity */
        p_context.tMaxVelocity = getMaxParticleVelocity();

        /* Return true if particle still alive/visible */
        return l_cTime < (p_context.tCurrentParticleTotalLife);
    }

    /* String Representation */
    @Override
    public String toString() {
        return super.toString() + " emissionRate: " + getEmissionRate() + "\n" +
                " particleLife: " + getParticleLife() + "\n" +
                " particleLifeDelta: " + getParticleLifeDelta() + "\n" +
                " emissionDuration: " + getEmissionDuration() + "\n" +
                " emissionDurationDelta: " + getEmissionDurationDelta() + "\n" +
                " repeatCount: " + getRepeatCount() + "\n" +
                " repeatCountDelta: " + getRepeatCountDelta() + "\n" +
                " delayBetweenRepeat: " + getDelayBetweenRepeat() + "\n" +
                " delayBetweenRepeatDelta: " + getDelayBetweenRepeatDelta() + "\n" +
                " positionFixedInWorld: " + isPositionFixedInWorld() + "\n" +
                " maxParticleVelocity: " + getMaxParticleVelocity() + "\n";
    }

    /* Cloning */
    @Override
    public AbstractEmitter clone() {
        AbstractEmitter cloned = null;
        cloned = (AbstractEmitter) super.clone();
        /* IMPORTANT - YES we must create a new array list of ranges for the current emitter in order to prevent conflict with
        already existing particle ranges that could be used by other emitters */
        cloned.particleRangesAlimentedThisFrame = new ArrayList<>();

        /* Set some properties */
        cloned.setEmissionRate(getEmissionRate());
        cloned.setEmissionRateDelta(getEmissionRateDelta());
        cloned.setParticleLife(getParticleLife());
        cloned.setParticleLifeDelta(getParticleLifeDelta());
        cloned.setEmissionDuration(getEmissionDuration());
        cloned.setEmissionDurationDelta(getEmissionDurationDelta());
        cloned.setRepeatCount(getRepeatCount());
        cloned.setRepeatCountDelta(getRepeatCountDelta());
        cloned.setDelayBetweenRepeat(getDelayBetweenRepeat());
        cloned.setDelayBetweenRepeatDelta(getDelayBetweenRepeatDelta());
        cloned.setPositionFixedInWorld(isPositionFixedInWorld());
        cloned.setMaxParticleVelocity(getMaxParticleVelocity());

        /* Update values */
        updateCurrentEmissionRate();
        return cloned;
    }

    /* Configuration change */
    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {
        if (super.onConfigurationChange(p_pc) == false) {
            return false;
        }

        /* Set emitter properties if possible */
        if (p_pc.getString("EmissionRate") != null) {
            setEmissionRate((StringUtils.floatFromString(p_pc.getString("EmissionRate"))));
        }
        if (p_pc.getString("EmissionRateDelta") != null) {
            setEmissionRateDelta((StringUtils.floatFromString(p_pc.getString("EmissionRateDelta"))));
        }
        if (p_pc.getString("ParticleLife") != null) {
            setParticleLife((StringUtils.floatFromString(p_pc.getString("ParticleLife"))));
        }
        if (p_pc.getString("ParticleLifeDelta") != null) {
            setParticleLifeDelta((StringUtils.floatFromString(p_pc.getString("ParticleLifeDelta"))));
        }
        if (p_pc.getString("EmissionDuration") != null) {
            setEmissionDuration((StringUtils.floatFromString(p_pc.getString("EmissionDuration"))));
        }
        if (p_pc.getString("EmissionDurationDelta") != null) {
            setEmissionDurationDelta((StringUtils.floatFromString(p_pc.getString("EmissionDurationDelta"))));
        }
        if (p_pc.getString("RepeatCount") != null) {
            setRepeatCount((StringUtils.intFromString(p_pc.getString("RepeatCount"))));
        }
        if (p_pc.getString("RepeatCountDelta") != null) {
            setRepeatCountDelta((StringUtils.intFromString(p_pc.getString("RepeatCountDelta"))));
        }
        if (p_pc.getString("DelayBetweenRepeat") != null) {
            setDelayBetweenRepeat((StringUtils.floatFromString(p_pc.getString("DelayBetweenRepeat"))));
        }
        if (p_pc.getString("DelayBetweenRepeatDelta") != null) {
            setDelayBetweenRepeatDelta((StringUtils.floatFromString(p_pc.getString("DelayBetweenRepeatDelta"))));
        }
        if (p_pc.getString("PositionFixedInWorld") != null) {
            setPositionFixedInWorld((StringUtils.booleanFromString(p_pc.getString("PositionFixedInWorld"))));
        }
        if (p_pc.getString("MaxParticleVelocity") != null) {
            setMaxParticleVelocity((StringUtils.floatFromString(p_pc.getString("MaxParticleVelocity"))));
        }

        // Redraws the current rate so the new rate and delta take effect at once.
        updateCurrentEmissionRate();
        return true;
    }

    /* Save Configuration */
    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {
        if (super.saveConfiguration(p_pc) == false) {
            return false;
        }

        /* Set emitter properties */
        p_pc.addSimpleProperty("EmissionRate", getEmissionRate(), true);
        p_pc.addSimpleProperty("EmissionRateDelta", getEmissionRateDelta(), true);
        p_pc.addSimpleProperty("ParticleLife", getParticleLife(), true);
        p_pc.addSimpleProperty("ParticleLifeDelta", getParticleLifeDelta(), true);
        p_pc.addSimpleProperty("EmissionDuration", getEmissionDuration(), true);
        p_pc.addSimpleProperty("EmissionDurationDelta", getEmissionDurationDelta(), true);
        p_pc.addSimpleProperty("RepeatCount", getRepeatCount(), true);
        p_pc.addSimpleProperty("RepeatCountDelta", getRepeatCountDelta(), true);
        p_pc.addSimpleProperty("DelayBetweenRepeat", getDelayBetweenRepeat(), true);
        p_pc.addSimpleProperty("DelayBetweenRepeatDelta", getDelayBetweenRepeatDelta(), true);
        p_pc.addSimpleProperty("PositionFixedInWorld", isPositionFixedInWorld(), true);
        p_pc.addSimpleProperty("MaxParticleVelocity", getMaxParticleVelocity(), true);
        return true;
    }

    /* Return validation string */
    @Override
    public String getValidationString() {
        String l_result = super.getValidationString();
        // With life less than or equal to the delta, computeParticleLife can return 0 or less. For
        // example, 4 - 1 * 4 = 0.
        if (getParticleLife() <= getParticleLifeDelta()) {
            l_result += "<br/><b><font color=red>ERROR on AbstractEmitter</font> <i>" + getName() + "</i></b>: Particle life is less or equal to the particle life delta. It means that particles life could be equal to zero and this is not allowed.";
        }
        return l_result;
    }

    /* Helpful method to compute randomly particle life following clamp values:

    Life min = particleLife - particleLifeDelta
    Life max = particleLife + particleLifeDelta
    */
    public final float computeParticleLife(float p_value) {
        // p_value is expected in -1..1. For example, life 4 with delta 1 and p_value -0.5 gives
        // 3.5.
        return getParticleLife() + p_value * getParticleLifeDelta();
    }

    /* Method to determine particle initial velocity given random value between -1 and 1 */
    public abstract float computeParticleVelocity(float p_RandomCoefficient);

    /* Return random used for all given emitters */
    public static final int getRandomsUsed(ArrayList<AbstractEmitter> p_emitters) {
        int l_result = 0;
        int count = p_emitters.size();
        for (int i = 0; i < count; i++) {
            l_result += p_emitters.get(i).getCountOfRandomUsed();
        }
        return l_result;
    }

    /* Common method that will return the count of random used for each particle */
    public int getCountOfRandomUsed() {
        // Must equal the number of getNextRandom calls made per particle in
        // updateParticlePosition.
        return 1;
    }

    /* --- USEFUL GETTERS/SETTERS --- */
    public final float getEmissionRate() {
        return emissionRate;
    }

    public final void setEmissionRate(float emissionRate) {
        this.emissionRate = emissionRate;
        updateCurrentEmissionRate();
    }

    public final float getEmissionRateDelta() {
        return emissionRateDelta;
    }

    public final void setEmissionRateDelta(float emissionRateDelta) {
        this.emissionRateDelta = emissionRateDelta;
        updateCurrentEmissionRate();
    }

    public final float getParticleLife() {
        return particleLife;
    }

    public final void setParticleLife(float particleLife) {
        this.particleLife = particleLife;
    }

    public final float getParticleLifeDelta() {
        return particleLifeDelta;
    }

    public final void setParticleLifeDelta(float particleLifeDelta) {
        this.particleLifeDelta = particleLifeDelta;
    }

    public final float getEmissionDuration() {
        return emissionDuration;
    }

    public final void setEmissionDuration(float emissionDuration) {
        this.emissionDuration = emissionDuration;
    }

    public final float getEmissionDurationDelta() {
        return emissionDurationDelta;
    }

    public final void setEmissionDurationDelta(float emissionDurationDelta) {
        this.emissionDurationDelta = emissionDurationDelta;
    }

    public final int getRepeatCount() {
        return repeatCount;
    }

    public final void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
        updateTotalRepeatCount();
    }

    public final int getRepeatCountDelta() {
        return repeatCountDelta;
    }

    public final void setRepeatCountDelta(int repeatCountDelta) {
        this.repeatCountDelta = repeatCountDelta;
        updateTotalRepeatCount();
    }

    public final float getDelayBetweenRepeat() {
        return delayBetweenRepeat;
    }

    public final void setDelayBetweenRepeat(float delayBetweenRepeat) {
        this.delayBetweenRepeat = delayBetweenRepeat;
        // The delay is only redrawn here after more than one repeat. Otherwise the new value is
        // applied at the next repeat boundary in updateTime.
        if (currentRepeatCount > 1) {
            updateCurrentDelayBetweenRepeats();
        }
    }

    public final float getDelayBetweenRepeatDelta() {
        return delayBetweenRepeatDelta;
    }

    public final void setDelayBetweenRepeatDelta(float delayBetweenRepeatDelta) {
        this.delayBetweenRepeatDelta = delayBetweenRepeatDelta;
        if (currentRepeatCount > 1) {
            updateCurrentDelayBetweenRepeats();
        }
    }

    private final float getTimeSinceLastParticle() {
        return timeSinceLastParticleEmission;
    }

    public final boolean isPositionFixedInWorld() {
        return positionFixedInWorld;
    }

    public final void setPositionFixedInWorld(boolean positionFixedInWorld) {
        this.positionFixedInWorld = positionFixedInWorld;
    }

    public final float getMaxParticleVelocity() {
        return maxParticleVelocity;
    }

    public final void setMaxParticleVelocity(float maxParticleVelocity) {
        // Values below 1 are clamped to 1, so the velocity cap is never zero or negative.
        if (maxParticleVelocity < 1.0f) {
            maxParticleVelocity = 1.0f;
        }

        this.maxParticleVelocity = maxParticleVelocity;
    }

    private final ArrayList<ParticleRange> getParticleRangesAlimentedThisFrame() {
        return particleRangesAlimentedThisFrame;
    }

    public final int getCountOfParticlesToAddThisFrame() {
        return countOfParticlesToAddThisFrame;
    }

    protected int getLastUpdateFrame() {
        return lastUpdateFrame;
    }

    protected void setLastUpdateFrame(int lastUpdateFrame) {
        this.lastUpdateFrame = lastUpdateFrame;
    }
}
