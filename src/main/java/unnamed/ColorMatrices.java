package unnamed;

/** The colour-space matrices of the CAM16 colour model (sRGB, XYZ under D65, cone responses). */
final class ColorMatrices {
    /** Linear sRGB (0 to 100) to XYZ. */
    static final float[][] rgbToXyz = {
        {0.41233895f, 0.35762064f, 0.18051042f},
        {0.2126f, 0.7152f, 0.0722f},
        {0.01932141f, 0.11916382f, 0.95034478f},
    };
    /** XYZ to CAM16 cone responses. */
    static final float[][] xyzToCone = {
        {0.401288f, 0.650173f, -0.051461f},
        {-0.250268f, 1.204414f, 0.045854f},
        {-0.002079f, 0.048952f, 0.953127f},
    };
    /** CAM16 cone responses to XYZ. */
    static final float[][] coneToXyz = {
        {1.8620678f, -1.0112547f, 0.14918678f},
        {0.38752654f, 0.62144744f, -0.00897398f},
        {-0.0158415f, -0.03412294f, 1.0499644f},
    };

    private ColorMatrices() {
    }

    /** An sRGB channel (0 to 255) as linear light from 0 to 100. */
    static float linearize(int channel) {
        // The sRGB curve: linear below 0.04045, a 2.4 power above; 0 gives 0 and 255 gives 100.
        float normalized = channel / 255.0f;
        return normalized <= 0.04045f
                ? normalized / 12.92f * 100.0f
                : (float) Math.pow((normalized + 0.055f) / 1.055f, 2.4f) * 100.0f;
    }
}
