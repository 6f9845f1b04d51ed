/*
 * Holds one foreground picture layer as five floats and a texture path, all fixed by the
 * constructor and only read back through the getters.
 */
package lorrevio.plugins.common.foregroundpicturescontroler;

/**
 * One foreground picture layer, read from a LAYER entry of the configuration (see
 * ForegroundPicturesLayerPropertyContainer). Immutable.
 */
public class ForegroundPicturesLayerDescription {
    private final float x;
    private final float y;
    private final float z;
    private final float dx;
    private final float dy;
    /**
     * Stored as passed, since the constructor makes no check for null or an empty path.
     */
    private final String texturePath;

    /**
     * Arguments follow field order; no range check is made, so any float, NaN included, is kept as
     * given.
     */
    public ForegroundPicturesLayerDescription(float x, float y, float z, float dx, float dy, String texturePath) {
        this.x = x;
        this.y = y;
        this.z = z;
        this.dx = dx;
        this.dy = dy;
        this.texturePath = texturePath;
    }

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public float getDx() {
        return dx;
    }

    public float getDy() {
        return dy;
    }

    public String getTexturePath() {
        return texturePath;
    }
}
