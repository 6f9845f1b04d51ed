/*
 * Spawns particles on a heightfield read from an image. initializeHeightfield scans the picture
 * once and keeps each pixel whose alpha and blue are both non-zero, storing a centred grid offset
 * and a height taken from alpha. initializeParticlePosition then picks one stored entry per
 * particle, scales it by extents and passes it through the matrix. Direction uses the same cone or
 * offset-plus-spread scheme as the basic emitter. The image is read again when the texture path or
 * extents are set and on every configuration change, and results reach the shared ParticleManager
 * through static scratch tuples.
 */
package com.evrozo.partykewl.components.emitters;

import com.evrozo.partykewl.particles.ParticleManager;
import com.evrozo.partykewl.properties.PropertyContainer;
import com.evrozo.partykewl.utils.FastTrig;
import com.evrozo.partykewl.utils.FileUtilities;
import com.evrozo.partykewl.utils.GeneratorContext;
import com.evrozo.partykewl.utils.RandomGenerator;
import com.evrozo.partykewl.utils.StringUtils;

import java.awt.image.BufferedImage;
import java.io.InputStream;

import javax.imageio.ImageIO;
import javax.vecmath.Matrix4f;
import javax.vecmath.Point3f;
import javax.vecmath.Vector3f;

public class HeightfieldEmitter extends AbstractSpatialEmitter {

    private boolean coneEmitter = false;
    private Vector3f directionOffset = new Vector3f(1.0f, 0.0f, 0.0f);
    private Vector3f directionRandomCoef = new Vector3f(0.0f, 0.0f, 0.0f);
    private float coneAngle = 0.0f;
    private String texturePath = "";
    /**
     * x and y map half the image to plus or minus the extent on each side of the centre, and z
     * maps the full height range.
     */
    private Vector3f extents = new Vector3f(10.0f, 10.0f, 10.0f);
    /**
     * The array holds two shorts per emitting pixel, centered x and then flipped y. `heights`
     * holds one entry per pixel at the matching index. Both stay empty until initializeHeightfield
     * has read a picture.
     */
    private short[] positions = new short[0];
    private byte[] heights = new byte[0];
    /**
     * Reciprocals of half the image width and height, set by initializeHeightfield and used to
     * bring stored grid offsets to roughly -1 to 1.
     */
    private float invHalfImageWidth = 0.0f;
    private float invHalfImageHeight = 0.0f;

    private static ParticleManager PM = ParticleManager.getInstance();

    public HeightfieldEmitter(String name) {
        super(name);
    }

    /**
     * Scratch tuples shared across all instances; each call overwrites them before handing the
     * result to the particle manager.
     */
    private static final Point3f tempPos = new Point3f();
    private static final Vector3f tempDir = new Vector3f();
    private static final Vector3f tempDirCone = new Vector3f();
    private static final Vector3f tempV = new Vector3f();

    @Override
    protected void initializeParticleDirection(int p_absoluteIndex, GeneratorContext p_context, Matrix4f l_matrix, int p_seed) {
        // cone emission
        if (isConeEmitter()) {
            // The direction leans off local +x by the tangent of the half-angle (given in degrees)
            // times a random factor, around an angle taken from a second draw; the vector is then
            // normalized and rotated.
            float l_length = (float) Math.tan(getConeAngle() * (3.14159f) / 180.0f) * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x4dc240fb);
            double l_angle = 3.14159 * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x712bac78);
            float l_x = (float) FastTrig.fastCos(l_angle) * l_length;
            float l_y = (float) FastTrig.fastSin(l_angle) * l_length;

            tempDirCone.set(1.0f, l_x, l_y);
            tempDirCone.normalize();
            l_matrix.transform(tempDirCone, tempDir);
        }
        // direction offset with per-axis random spread
        else {
            Vector3f l_dirOffset = getDirectionOffset();
            Vector3f l_dirRandoms = getDirectionRandomCoef();

            // Each axis adds its own weighted random term to the offset before normalizing; zero
            // coefficients give the offset's direction exactly.
            tempV.set(
                    l_dirOffset.x
                            + (l_dirRandoms.x * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x4dc240fb)),
                    l_dirOffset.y
                            + (l_dirRandoms.y * RandomGenerator.nextNormalizedRandom(p_seed ^ 0x712bac78)),
                    l_dirOffset.z
                            + (l_dirRandoms.z * RandomGenerator.nextNormalizedRandom(p_seed ^ 0xf71b9e32)));
            tempV.normalize();
            // Transforming a Vector3f skips translation, so only the matrix's rotation and scale
            // reach the direction.
            l_matrix.transform(tempV, tempDir);
        }
        PM
                .setParticleDir(p_absoluteIndex, tempDir);
    }

    @Override
    void initializeParticlePosition(int p_absoluteIndex,
                                    GeneratorContext p_context, Matrix4f p_matrix, int p_seed) {
        // The entry count comes from heights, which holds one entry per emitting pixel, while
        // positions holds twice as many.
        int l_size = heights.length;

        // A missing or unreadable texture leaves empty arrays, so every particle starts at the
        // local origin moved by the matrix.
        if (l_size == 0) {
            tempPos.set(0.0f, 0.0f, 0.0f);
        } else {
            float l_eX = extents.x;
            float l_eY = extents.y;
            float l_eZ = extents.z;
            // The draw plus one, times half the entry count, gives the entry index, and the int
            // cast truncates. Example: 200 entries and a draw of 0 give 1 * 100 = index 100, which
            // reads positions[200] and positions[201].
            int l_index = ((int) ((RandomGenerator.nextNormalizedRandom(p_seed ^ 0x7b00) + 1.0f) * (l_size >>> 1)));
            int l_index2 = 2 * l_index;
            // Example: in a 100 by 50 image, pixel (75, 10) is stored as (25, 15); with extents of
            // 10 this gives 25/50*10 = 5 in x and 15/25*10 = 6 in y.
            float l_x = positions[l_index2] * invHalfImageWidth * l_eX;
            float l_y = positions[l_index2 + 1] * invHalfImageHeight * l_eY;
            // Stored heights run from 0 to 127 and are scaled down to 0 to 1, like x and y, before
            // being multiplied by extents.z.
            float l_z = heights[l_index] * ParticleManager.INV_127 * l_eZ;

            tempPos.set(l_x, l_y, l_z);
        }
        // Transforming a Point3f applies translation too, so the heightfield sits wherever the
        // matrix places it.
        p_matrix.transform(tempPos);
        PM
                .setParticlePos(p_absoluteIndex, tempPos);
    }

    /**
     * Rebuilds positions, heights and the two reciprocals from the texture. A null stream empties
     * both arrays, while an exception leaves the earlier arrays in place.
     */
    public void initializeHeightfield() {
        try {
            BufferedImage image;
            InputStream l_in;

            l_in = FileUtilities.findFile(getTexturePath());
            if (l_in != null) {
                try {
                    // The stream is closed in finally even if reading fails. ImageIO.read returns
                    // null when no reader handles the format, and the getWidth call below then
                    // throws into the outer catch.
                    image = ImageIO.read(l_in);
                } finally {
                    l_in.close();
                }
                int l_width = image.getWidth();
                int l_height = image.getHeight();
                int l_pixelsCount = l_width * l_height;
                int l_halfWidth = l_width / 2;
                int l_halfHeight = l_height / 2;

                final int ALPHA_MASK = 0xff000000;
                final int BLUE_MASK = 0xff;

                // With a width of 100, halfWidth is 50 and the reciprocal is 0.02, so a stored
                // offset of -50 maps to -1.
                invHalfImageWidth = 1f / l_halfWidth;
                invHalfImageHeight = 1f / l_halfHeight;
                // The temporary arrays are sized for every pixel because the number that pass the
                // test is known only after the scan.
                short[] l_positions = new short[l_pixelsCount * 2];
                byte[] l_heights = new byte[l_pixelsCount];

                int l_color;
                int l_count = 0;

                // x is the outer loop, so stored entries run column by column.
                for (int x = 0; x < l_width; x++) {
                    for (int y = 0; y < l_height; y++) {
                        l_color = image.getRGB(x, y);
                        // getRGB returns packed ARGB, so the first mask tests alpha and the second
                        // tests blue; a pixel with either channel at zero emits nothing.
                        if (((l_color & ALPHA_MASK) != 0)
                                && ((l_color & BLUE_MASK) != 0)) {
                            l_positions[l_count << 1] = (short) (x - l_halfWidth);
                            l_positions[(l_count << 1) + 1] = (short) -(y - l_halfHeight);
                            // The height comes from the alpha byte, halved so that 255 becomes 127
                            // and fits a signed byte without going negative.
                            l_heights[l_count] = (byte) (((l_color >> 24) & 0xFF) >>> 1);

                            l_count++;
                        }
                    }
                }
                // Only the filled prefix is copied, so both arrays hold exactly l_count entries;
                // if no pixel passed, both end up empty.
                positions = new short[l_count << 1];
                for (int i = 0, n = l_count << 1; i < n; i++)
                    positions[i] = l_positions[i];

                heights = new byte[l_count];
                for (int i = 0, n = l_count; i < n; i++)
                    heights[i] = l_heights[i];
            } else {
                positions = new short[0];
                heights = new byte[0];
            }
        } catch (Exception e) {
            // a texture that fails to load leaves the heightfield unchanged
        }
    }

    @Override
    public String toString() {
        return super.toString() + " isConeEmitter: "
                + isConeEmitter() + "\n" + " coneAngle: "
                + getConeAngle() + "\n" + " directionOffset: "
                + StringUtils.stringFromTuple3f(getDirectionOffset())
                + "\n" + " directionRandomCoef: "
                + StringUtils.stringFromTuple3f(getDirectionRandomCoef())
                + "\n" + " texturePath: " + getTexturePath() + "\n"
                + " extents: "
                + StringUtils.stringFromTuple3f(getExtents()) + "\n";
    }

    @Override
    public HeightfieldEmitter clone() {
        HeightfieldEmitter cloned = null;
        cloned = (HeightfieldEmitter) super.clone();
        cloned.setConeEmitter(isConeEmitter());
        cloned.setConeAngle(getConeAngle());
        cloned.directionOffset = new Vector3f(getDirectionOffset());
        cloned.directionRandomCoef = new Vector3f(
                getDirectionRandomCoef());
        // positions, heights and the reciprocals are not reassigned here, and the texture is not
        // read again.
        cloned.texturePath = getTexturePath();
        cloned.extents = new Vector3f(getExtents());
        return cloned;
    }

    @Override
    public boolean onConfigurationChange(PropertyContainer p_pc) {

        // A false result from the parent returns before any key here is read; absent keys keep
        // their values.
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

        // TexturePath
        if (p_pc.getString("TexturePath") != null)
            this.texturePath = (p_pc.getString("TexturePath"));

        // Extents
        if (p_pc.getString("Extents") != null)
            extents.set(StringUtils.vector3fFromString(p_pc
                    .getString("Extents")));

        // The texture path and extents are assigned directly above instead of through their
        // setters, so the image is read once here rather than up to three times. This read happens
        // on every call, even when neither key is present.
        initializeHeightfield();

        return true;
    }

    @Override
    public boolean saveConfiguration(PropertyContainer p_pc) {

        if (!super.saveConfiguration(p_pc))
            return false;

        // These keys mirror the ones read in onConfigurationChange; the computed arrays are not
        // saved, because loading rebuilds them from TexturePath.
        p_pc.addSimpleProperty("ConeAngle", getConeAngle(), true);
        p_pc.addSimpleProperty("IsConeEmitter", isConeEmitter(), true);
        p_pc.addSimpleProperty("DirectionOffset", StringUtils
                .stringFromTuple3f(getDirectionOffset()), true);
        p_pc.addSimpleProperty("DirectionRandomCoef", StringUtils
                .stringFromTuple3f(getDirectionRandomCoef()), true);
        p_pc.addSimpleProperty("TexturePath", getTexturePath(), true);
        p_pc.addSimpleProperty("Extents", StringUtils.stringFromTuple3f(
                getExtents()), true);

        return true;
    }

    @Override
    public String getValidationString() {
        String l_result = super.getValidationString();

        return l_result;
    }

    // Setters and Getters
    public final void setConeAngle(float p_value) {
        this.coneAngle = p_value;
    }

    public final float getConeAngle() {
        return this.coneAngle;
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

    public final void setTexturePath(String texturePath) {
        this.texturePath = texturePath;
        // Setting the path reads the image at once, so the arrays match the new texture before the
        // next particle is placed.
        initializeHeightfield();
    }

    public final String getTexturePath() {
        return this.texturePath;
    }

    /**
     * Returns the live vector; writing to it changes the sampling scale at once but does not read
     * the image again, unlike setExtents.
     */
    public final Vector3f getExtents() {
        return this.extents;
    }

    public final void setExtents(Vector3f extents) {
        this.extents.set(extents);
        // The stored arrays hold image units, and extents are applied to each particle when it is
        // sampled.
        initializeHeightfield();
    }
}
