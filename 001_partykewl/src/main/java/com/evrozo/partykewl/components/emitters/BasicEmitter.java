/*
 * Sets the starting direction and position of each particle an emitter spawns, and writes both
 * into the shared ParticleManager. Direction comes either from a cone around the local +x axis or
 * from a fixed offset plus a per-axis random spread. Position comes from one of three strategies,
 * chosen by an integer: a single point, a box or a sphere. Each random draw derives from the
 * per-particle seed passed in, and each result goes through the supplied matrix before it is
 * stored. onConfigurationChange and saveConfiguration use the same property keys, and clone copies
 * the mutable tuples so that copies keep separate state.
 */
package com.evrozo.partykewl.components.emitters;

import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.RandomGenerator;
import com.evrozo.partykewl.utils.StringUtils;

import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Tuple3f;
import javax.vecmath.Vector3f;

public class BasicEmitter extends AbstractSpatialEmitter {

    /**
     * Values for positionStrategy; initializeParticlePosition compares the strategy against these
     * three only.
     */
    public static final int POINT_EMITTER_STRATEGY = 0;
    public static final int BOX_EMITTER_STRATEGY = 1;
    public static final int SPHERE_EMITTER_STRATEGY = 2;

    private boolean coneEmitter = false;
    /**
     * Base direction in local space before the matrix is applied; the default points along +x, the
     * same axis the cone opens around.
     */
    private Vector3f directionOffset = new Vector3f(1.0f, 0.0f, 0.0f);
    /**
     * Per-axis weight for the random spread added to directionOffset; with all three at zero,
     * every particle leaves along the offset exactly.
     */
    private Vector3f directionRandomCoef = new Vector3f(0.0f, 0.0f, 0.0f);
    /**
     * Half-angle of the cone in degrees; it is converted to radians before its tangent is taken.
     */
    private float coneAngle = 0.0f;
    private int positionStrategy = POINT_EMITTER_STRATEGY;
    /**
     * The point, box and sphere strategies all start from this local position; boxExtents is read
     * only by the box strategy and sphereRadius only by the sphere strategy.
     */
    private Point3f position = new Point3f();
    private Point3f boxExtents = new Point3f();
    private float sphereRadius = 10.0f;

    public BasicEmitter(String name) {
        super(name);
    }

    /**
     * Scratch tuples shared by every instance of this class; each initialize call overwrites them
     * and then passes the result to the particle manager.
     */
    private static final Point3f tempPos = new Point3f();
    private static final Vector3f tempDir = new Vector3f();
    private static final Vector3f tempDirCone = new Vector3f();
    private static final Vector3f tempV = new Vector3f();

    private static final ParticleManager PM = ParticleManager
            .getInstance();

    @Override
    protected void initializeParticleDirection(int p_absoluteIndex,
                                               GeneratorContext p_context, Matrix4f l_matrix, int p_seed) {
        // cone emission
        if (isConeEmitter()) {
            // The tangent of the half-angle, scaled by a random factor, sets how far the direction
            // leans off the axis. Example: coneAngle 45 gives a tangent of about 1 and a draw of
            // 0.5 gives a length of 0.5. An angle draw of 0.5 makes l_angle about pi/2, so the
            // vector is (1, 0, 0.5), which normalizes to about (0.894, 0, 0.447).
            float l_length = (float) Math.tan(getConeAngle() * (3.14159f) / 180.0f) * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x4dc240fb);
            // A second draw, from a differently mixed seed, picks which way around the axis the
            // lean points.
            double l_angle = 3.14159 * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x712bac78);
            float l_x = (float) FastTrig.fastCos(l_angle) * l_length;
            float l_y = (float) FastTrig.fastSin(l_angle) * l_length;

            tempDirCone.set(1.0f, l_x, l_y);
            tempDirCone.normalize();
            // Matrix4f.transform on a Vector3f applies rotation and scale but no translation,
            // which suits a direction.
            l_matrix.transform(tempDirCone,tempDir);
        }
        // direction offset with per-axis random spread
        else {
            Vector3f l_dirOffset = getDirectionOffset();
            Vector3f l_dirRandoms = getDirectionRandomCoef();

            // Each axis adds its own random term drawn from a separately mixed seed. Example:
            // offset (1, 0, 0), coefficients (0, 0.5, 0) and a y draw of 1 give (1, 0.5, 0), which
            // normalizes to about (0.894, 0.447, 0).
            tempV.set(
                    l_dirOffset.x
                            + (l_dirRandoms.x * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x4dc240fb)),
                    l_dirOffset.y
                            + (l_dirRandoms.y * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x712bac78)),
                    l_dirOffset.z
                            + (l_dirRandoms.z * RandomGenerator.nextNormalizedRandom(p_seed ^ 0xf71b9e32)));
            tempV.normalize();
            l_matrix.transform(tempV,tempDir);
        }
        // The direction is not normalized again after the transform, so any scale in the matrix
        // carries into the stored direction.
        PM
                .setParticleDir(p_absoluteIndex, tempDir);
    }

    @Override
    protected void initializeParticlePosition(int p_absoluteIndex,
                                              GeneratorContext p_context, Matrix4f p_matrix, int p_seed) {
        Point3f position = getPosition();
        // point emitter strategy
        if (getPositionStrategy() == POINT_EMITTER_STRATEGY) {
            // For a Point3f the transform also applies the matrix translation, unlike the
            // direction path.
            p_matrix.transform(position,tempPos);
        }
        // box emitter strategy
        else if (getPositionStrategy() == BOX_EMITTER_STRATEGY) {
            Point3f l_extents = getBoxExtents();
            // Only the first draw uses the seed; each later value is drawn from the one before it,
            // so a single seed fixes all three axis factors.
            float p_seed1 = RandomGenerator.nextNormalizedRandom(p_seed ^ 0x7a3906ef);
            float p_seed2 = RandomGenerator.nextNormalizedRandom(p_seed1);
            float p_seed3 = RandomGenerator.nextNormalizedRandom(p_seed2);
            // Each axis moves away from the position by its extent times that axis's factor, so a
            // zero extent pins that axis to the position.
            tempPos.set(
                    position.x
                            + (p_seed1 * l_extents.x),
                    position.y
                            + (p_seed2 * l_extents.y),
                    position.z
                            + (p_seed3 * l_extents.z));
            p_matrix.transform(tempPos);
        }
        // sphere emitter strategy
        else if (getPositionStrategy() == SPHERE_EMITTER_STRATEGY) {
            // Three chained draws give a direction, and a fourth scales the radius.
            float p_seed1 = RandomGenerator.nextNormalizedRandom(p_seed ^ 0x7a3906ef);
            float p_seed2 = RandomGenerator.nextNormalizedRandom(p_seed1);
            float p_seed3 = RandomGenerator.nextNormalizedRandom(p_seed2);
            float p_seed4 = RandomGenerator.nextNormalizedRandom(p_seed3);
            tempDir.set(p_seed1, p_seed2, p_seed3);
            tempDir.normalize();
            // scaleAdd sets tempPos to the local position plus tempDir times radius times the
            // fourth draw; this overwrites the shared tempDir that the direction method also
            // writes.
            tempPos.scaleAdd(getSphereRadius() * p_seed4, tempDir, position);
            p_matrix.transform(tempPos);
        }
        // A strategy value outside the three constants leaves tempPos holding the previous call's
        // result, and that value is what gets stored.
        PM
                .setParticlePos(p_absoluteIndex, tempPos);
    }

    @Override
    public String toString() {
        return super.toString() + " isConeEmitter: "
                + isConeEmitter() + "\n" + " coneAngle: "
                + getConeAngle() + "\n" + " directionOffset: "
                + StringUtils.stringFromTuple3f(getDirectionOffset())
                + "\n" + " directionRandomCoef: "
                + StringUtils.stringFromTuple3f(getDirectionRandomCoef())
                + "\n" + " positionStrategy: " + getPositionStrategy()
                + "\n" + " position: "
                + StringUtils.stringFromTuple3f(getPosition()) + "\n"
                + " boxExtents: "
                + StringUtils.stringFromTuple3f(getBoxExtents()) + "\n"
                + " sphereRadius: " + getSphereRadius() + "\n";
    }

    @Override
    public BasicEmitter clone() {
        BasicEmitter cloned = null;
        // Fresh tuple copies follow because the setters write into the existing objects with set,
        // so a shared reference would let a change on one emitter show up on the other.
        cloned = (BasicEmitter) super.clone();
        cloned.setConeEmitter(isConeEmitter());
        cloned.setConeAngle(getConeAngle());
        cloned.directionOffset = new Vector3f(getDirectionOffset());
        cloned.directionRandomCoef = new Vector3f(
                getDirectionRandomCoef());
        cloned.setPositionStrategy(getPositionStrategy());
        cloned.position = new Point3f(getPosition());
        cloned.boxExtents = new Point3f(getBoxExtents());
        cloned.setSphereRadius(getSphereRadius());
        return cloned;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {

        // A false result from the parent returns before any of this class's keys are read. Each
        // key below is applied only when it is present, so a missing key keeps its current value.
        if (!super.onConfigurationChange(p_pc))
            return false;

        // IsConeEmitter
        if (p_pc.getString("IsConeEmitter") != null)
            setConeEmitter(StringUtils.booleanFromString(p_pc
                    .getString("IsConeEmitter")));

        // ConeAngle
        if (p_pc.getString("ConeAngle") != null)
            setConeAngle(StringUtils.floatFromString(p_pc
                    .getString("ConeAngle")));

        // DirectionOffset
        if (p_pc.getString("DirectionOffset") != null)
            setDirectionOffset(StringUtils.vector3fFromString(p_pc
                    .getString("DirectionOffset")));

        // DirectionRandomCoef
        if (p_pc.getString("DirectionRandomCoef") != null)
            setDirectionRandomCoef(StringUtils.vector3fFromString(p_pc
                    .getString("DirectionRandomCoef")));

        // PositionStrategy
        if (p_pc.getString("PositionStrategy") != null)
            setPositionStrategy(StringUtils.intFromString(p_pc
                    .getString("PositionStrategy")));

        // Position
        if (p_pc.getString("Position") != null)
            setPosition(StringUtils.vector3fFromString(p_pc
                    .getString("Position")));

        // BoxExtents
        if (p_pc.getString("BoxExtents") != null)
            setBoxExtents(StringUtils.vector3fFromString(p_pc
                    .getString("BoxExtents")));

        // SphereRadius
        if (p_pc.getString("SphereRadius") != null)
            setSphereRadius(StringUtils.floatFromString(p_pc
                    .getString("SphereRadius")));

        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {

        if (!super.saveConfiguration(p_pc))
            return false;

        // These keys match the ones read in onConfigurationChange, so a saved container can be fed
        // back to restore this emitter.
        p_pc.addSimpleProperty("ConeAngle", getConeAngle(), true);
        p_pc.addSimpleProperty("IsConeEmitter", isConeEmitter(), true);
        p_pc.addSimpleProperty("DirectionOffset", StringUtils
                .stringFromTuple3f(getDirectionOffset()), true);
        p_pc.addSimpleProperty("DirectionRandomCoef", StringUtils
                .stringFromTuple3f(getDirectionRandomCoef()), true);
        p_pc.addSimpleProperty("PositionStrategy", Integer
                .toString(getPositionStrategy()), true);
        p_pc.addSimpleProperty("Position", StringUtils
                .stringFromTuple3f(getPosition()), true);
        p_pc.addSimpleProperty("BoxExtents", StringUtils
                .stringFromTuple3f(getBoxExtents()), true);
        p_pc.addSimpleProperty("SphereRadius", Float
                .toString(getSphereRadius()), true);

        return true;
    }

    @Override
    public String getValidationString() {
        String l_result = super.getValidationString();

        // Adds no checks of its own to the parent's result.
        return l_result;
    }

    // Setters and Getters
    public final void setConeAngle(float p_value) {
        this.coneAngle = p_value;
    }

    public final float getConeAngle() {
        return this.coneAngle;
    }

    /**
     * Getters return the live tuples, so changing a returned object changes the emitter directly;
     * the setters copy values in instead of keeping the caller's object.
     */
    public final Point3f getPosition() {
        return this.position;
    }

    public final void setPosition(Tuple3f position) {
        this.position.set(position);
    }

    public final Vector3f getDirectionOffset() {
        return this.directionOffset;
    }

    public final void setDirectionOffset(Vector3f offset) {
        this.directionOffset.set(offset);
    }

    public final Vector3f getDirectionRandomCoef() {
        return this.directionRandomCoef;
    }

    public final void setDirectionRandomCoef(Vector3f p_value) {
        this.directionRandomCoef.set(p_value);
    }

    public final boolean isConeEmitter() {
        return this.coneEmitter;
    }

    public final void setConeEmitter(boolean p_value) {
        this.coneEmitter = p_value;
    }

    public final void setSphereRadius(float p_value) {
        this.sphereRadius = p_value;
    }

    public final float getSphereRadius() {
        return this.sphereRadius;
    }

    /**
     * Each of these three setters changes one component of the box extents and leaves the other
     * two unchanged.
     */
    public final void setBoxExtentsX(float p_value) {
        this.boxExtents.x = p_value;
    }

    public final void setBoxExtentsY(float p_value) {
        this.boxExtents.y = p_value;
    }

    public final void setBoxExtentsZ(float p_value) {
        this.boxExtents.z = p_value;
    }

    public final Point3f getBoxExtents() {
        return this.boxExtents;
    }

    public final void setBoxExtents(Tuple3f p_value) {
        this.boxExtents.set(p_value);
    }

    public final int getPositionStrategy() {
        return this.positionStrategy;
    }

    /**
     * No check is made here; a value other than the three strategy constants is stored as given.
     */
    public final void setPositionStrategy(int p_value) {
        this.positionStrategy = p_value;
    }
}
