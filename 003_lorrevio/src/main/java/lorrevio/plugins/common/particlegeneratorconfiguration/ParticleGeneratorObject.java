package lorrevio.plugins.common.particlegeneratorconfiguration;

import lorrevio.properties.PropertyContainer;

/** Class responsible for data processing. */
public class ParticleGeneratorObject {

        /** Constructor.
         * Creates new object from container of properties.
         */
        public ParticleGeneratorObject(PropertyContainer sourceData) {
                // The constructor delegates to initialize so that reinitializing goes through the
                // same path as creation.
                initialize(sourceData);
        }

        /** Called when object is constructed or needs to be reinitialized. */
        public void initialize(PropertyContainer sourceData) {
                // Null input or a container of another type leaves the object unchanged, with all
                // values at zero and no texture.
                if (sourceData == null ||
                                !sourceData.getName().equals("PARTICLEGENERATORCONFIGURATION")) {
                        return;
                }

        }


        /** Maximum number of points on curve. Can be extended. */
        static final int MAX_CURVE_POINTS                              = 32;
        /** Maximum number of colors. Can be extended. */
        static final int MAX_COLORS                                    = 32;
        /** Maximum number of UV mappings. Can be extended. */
        static final int MAX_UVS                                       = 32;

        /** What is index of last value currently. */
        static int valueCount = 0;
        /** How many particles should be generated every second. */
        static final int CountPerSecond = valueCount++;
        /** Delta for number of particles that should be generated second. */
        static final int CountPerSecondDelta = valueCount++;

        /** Life of particle in seconds. */
        static final int Life = valueCount++;
        /** Delta for life of particle in seconds. */
        static final int LifeDelta = valueCount++;

        /** Weight of each particle. */
        static final int Weight = valueCount++;
        /** Delta for weight of each particle. */
        static final int WeightDelta = valueCount++;

        /** Emission force of particle. */
        static final int EmissionForce = valueCount++;
        /** Delta for emission force of particle. */
        static final int EmissionForceDelta = valueCount++;

        /** Air resistance of particle. */
        static final int AirResistance = valueCount++;
        /** Delta for air resistance. */
        static final int AirResistanceDelta = valueCount++;

        /** You can limit maximum particles that are visible on screen at once. */
        static final int MaxCountAtATime = valueCount++;

        /** This property allows to specify method of creating particles. */
        static final int CreationMethod = valueCount++;

        /** Number of points on curve. */
        static final int CurvePointsCount = valueCount++;

        /** Position of particle at start when curve is linear. */
        static final int CurveLinearStartPosition = valueCount++;
        /** Delta of position of particle at start when curve is linear. */
        static final int CurveLinearStartPositionDelta = valueCount++;

        /** Position of particle when it dies when curve is linear. */
        static final int CurveLinearEndPosition = valueCount++;
        /** Delta of position of particle when it dies when curve is linear. */
        static final int CurveLinearEndPositionDelta = valueCount++;

        /** Speed of particle when curve is linear. */
        static final int CurveLinearSpeed = valueCount++;
        /** Delta of speed of particle when curve is linear. */
        static final int CurveLinearSpeedDelta = valueCount++;

        /** End position of particle calculated from start position when curve is linear. */
        static final int CurveLinearEndPositionFromStartPosition = valueCount++;

        /** Rotation of particle emiter. */
        static final int RotationInitialX = valueCount++;

        /**
         * Consecutive axis indices keep X, Y and Z next to each other in data.
         */
        static final int RotationInitialY = valueCount++;

        /**
         * Each constant takes the next free index from valueCount in declaration order, so
         * inserting or moving one shifts every later index.
         */
        static final int RotationInitialZ = valueCount++;
        /** Delta values of rotation. */
        static final int RotationInitialDeltaX = valueCount++;

        static final int RotationInitialDeltaY = valueCount++;

        static final int RotationInitialDeltaZ = valueCount++;
        /** Start speed of rotation. */
        static final int RotationStartSpeedX = valueCount++;

        static final int RotationStartSpeedY = valueCount++;

        static final int RotationStartSpeedZ = valueCount++;

        /** Delta values of start speed of rotation. */
        static final int RotationStartSpeedDeltaX = valueCount++;

        static final int RotationStartSpeedDeltaY = valueCount++;

        static final int RotationStartSpeedDeltaZ = valueCount++;
        /** End speed of rotation. */
        static final int RotationEndSpeedX = valueCount++;

        static final int RotationEndSpeedY = valueCount++;

        static final int RotationEndSpeedZ = valueCount++;
        /** Delta values of end speed of rotation. */
        static final int RotationEndSpeedDeltaX = valueCount++;

        static final int RotationEndSpeedDeltaY = valueCount++;

        static final int RotationEndSpeedDeltaZ = valueCount++;
        /** Friction of rotation in axis. */
        static final int RotationFrictionX = valueCount++;

        static final int RotationFrictionY = valueCount++;

        static final int RotationFrictionZ = valueCount++;
        /** Delta values of friction of rotation in axis. */
        static final int RotationFrictionDeltaX = valueCount++;

        static final int RotationFrictionDeltaY = valueCount++;

        static final int RotationFrictionDeltaZ = valueCount++;

        /** Pivot for particles. */
        static final int PivotX = valueCount++;

        static final int PivotY = valueCount++;

        static final int PivotZ = valueCount++;
        /** Delta values of pivot for particles. */
        static final int PivotDeltaX = valueCount++;

        static final int PivotDeltaY = valueCount++;

        static final int PivotDeltaZ = valueCount++;
        /** Direction for particles. */
        static final int DirX = valueCount++;

        static final int DirY = valueCount++;

        static final int DirZ = valueCount++;
        /** Delta values of direction for particles. */
        static final int DirDeltaX = valueCount++;

        static final int DirDeltaY = valueCount++;

        static final int DirDeltaZ = valueCount++;
        /** Scale of particle in first frame of life. */
        static final int ScaleStart = valueCount++;
        /** Delta values of scale of particle in first frame of life. */
        static final int ScaleStartDelta = valueCount++;
        /** Scale of particle in last frame of life. */
        static final int ScaleEnd = valueCount++;
        /** Delta values of scale of particle in last frame of life. */
        static final int ScaleEndDelta = valueCount++;

        /** Number of colors. */
        static final int ColorsCount = valueCount++;
        /** How many colors per second are rendered. */
        static final int ColorsPerSecond = valueCount++;
        /** Delta of rendered colors per second. */
        static final int ColorsPerSecondDelta = valueCount++;

        /** Where interpolation from color 0 to color 1 starts. */
        static final int FadeStart = valueCount++;
        /** Delta of where interpolation from color 0 to color 1 starts. */
        static final int FadeStartDelta = valueCount++;
        /** Where interpolation from color 0 to color 1 ends. */
        static final int FadeEnd = valueCount++;
        /** Delta of where interpolation from color 0 to color 1 ends. */
        static final int FadeEndDelta = valueCount++;

        /** Number of UV mappings for particles. */
        static final int UVsCount = valueCount++;
        /** How many UV mappings per second are rendered. */
        static final int UVsPerSecond = valueCount++;
        /** Delta of rendered UV mappings per second. */
        static final int UVsPerSecondDelta = valueCount++;

        /** Camera used for preview. */
        static final int PreviewCameraEyeX = valueCount++;

        static final int PreviewCameraEyeY = valueCount++;

        static final int PreviewCameraEyeZ = valueCount++;

        static final int PreviewCameraTargetX = valueCount++;

        static final int PreviewCameraTargetY = valueCount++;

        static final int PreviewCameraTargetZ = valueCount++;

        static final int PreviewCameraUpX = valueCount++;

        static final int PreviewCameraUpY = valueCount++;

        static final int PreviewCameraUpZ = valueCount++;

        /** Index in values where curve points X, Y, Z (also Z!) are for point 0. */
        static final int StartOfCurvePoints = valueCount;
        /** Index in values where colors R, G, B and A are for color 0. */
        static final int StartOfColors = valueCount += (MAX_CURVE_POINTS * 3);
        /** Index in values where UV0 is for UV mapping 0, UV tile 0. */
        static final int StartOfUVs = valueCount += (MAX_COLORS * 4);
        /** How many values are stored in this object. */
        static final int CountOfValues = valueCount += (MAX_UVS * 2);

        /** Data of particle plugin. */
        private float [] data = new float [CountOfValues];

        /** Sets data.
         * @param offset Offset in data where to set.
         * @param value What to set.
         */
        public final void setData(int offset, float value) {
                // Offsets outside 0 to CountOfValues - 1 throw ArrayIndexOutOfBoundsException,
                // since no range check is made.
                data[offset] = value;
        }

        /** Path to texture used. */
        private String texturePath = null;

        /** Getter for texturePath.
         * @return path to texture used or null if no texture is to be used.
         */
        final public String getTexturePath() {
                // A null value means no texture is used.
                return texturePath;
        }

        /** Setter for texturePath.
         * @param texturePath path to texture used or null if no texture is to be used.
         */
        final public void setTexturePath(String texturePath) {
                this.texturePath = texturePath;
        }
} // ParticleGeneratorObject
