/*
 * Precomputes the constants CAM16 colour conversions read: make derives them once from a white
 * point, adapting luminance, background L* and surround, and stores them in final fields. Only
 * DEFAULT is built here.
 */
package unnamed;

/**
 * The viewing conditions of the CAM16 colour model: the values its formulas need for a white point,
 * an adapting luminance, a background lightness and a surround.
 */
final class ViewingConditions {
    /** D65 white, an adapting luminance of about 11.7 cd/m2, a mid-grey background, average surround. */
    static final ViewingConditions DEFAULT = make(new float[] {95.047f, 100.0f, 108.883f},
            (float) (200.0 / Math.PI * yFromLstar(50.0) / 100.0), 50.0f, 2.0f);

    final float n;
    final float aw;
    final float nbb;
    final float ncb;
    final float c;
    final float nc;
    final float[] rgbD;
    final float fl;
    final float flRoot;
    final float z;

    private ViewingConditions(float n, float aw, float nbb, float ncb, float c, float nc,
            float[] rgbD, float fl, float flRoot, float z) {
        this.n = n;
        this.aw = aw;
        this.nbb = nbb;
        this.ncb = ncb;
        this.c = c;
        this.nc = nc;
        this.rgbD = rgbD;
        this.fl = fl;
        this.flRoot = flRoot;
        this.z = z;
    }

    /**
     * Converts L* to luminance Y on a 0-100 scale, cubic above L* 8 and linear below; L* 50 gives
     * (66/116)^3 * 100 ≈ 18.42, which makes DEFAULT's adapting luminance 200/π * 0.1842 ≈ 11.7.
     */
    private static double yFromLstar(double lstar) {
        return lstar > 8.0 ? Math.pow((lstar + 16.0) / 116.0, 3.0) * 100.0 : lstar / (24389.0 / 27.0) * 100.0;
    }

    private static ViewingConditions make(float[] white, float adaptingLuminance, float backgroundLstar, float surround) {
        float[][] m = ColorMatrices.xyzToCone;
        float[] rgbW = new float[3];
        for (int i = 0; i < 3; i++) {
            rgbW[i] = white[0] * m[i][0] + white[1] * m[i][1] + white[2] * m[i][2];
        }
        float f = 0.8f + surround / 10.0f;
        // Surround 2 gives f = 1.0 and the upper branch, c = 0.59 + 0.10 * 1 = 0.69; surround 0
        // gives f = 0.8 and c = 0.525.
        float c = f >= 0.9f ? 0.59f + (0.69f - 0.59f) * ((f - 0.9f) * 10.0f) : 0.525f + (0.59f - 0.525f) * ((f - 0.8f) * 10.0f);
        float d = f * (1.0f - (1.0f / 3.6f) * (float) Math.exp((-adaptingLuminance - 42.0f) / 92.0f));
        d = Math.max(0.0f, Math.min(1.0f, d));
        float[] rgbD = new float[3];
        for (int i = 0; i < 3; i++) {
            // With d = 1 the white's cones scale to 100; with d = 0 every factor is 1.
            rgbD[i] = d * (100.0f / rgbW[i]) + 1.0f - d;
        }
        float k = 1.0f / (5.0f * adaptingLuminance + 1.0f);
        float k4 = k * k * k * k;
        float k4F = 1.0f - k4;
        float fl = k4 * adaptingLuminance + 0.1f * k4F * k4F * (float) Math.cbrt(5.0 * adaptingLuminance);
        float n = (float) yFromLstar(backgroundLstar) / white[1];
        // For DEFAULT n = 18.42 / 100 ≈ 0.184, so z ≈ 1.48 + 0.429 ≈ 1.91.
        float z = 1.48f + (float) Math.sqrt(n);
        float nbb = 0.725f / (float) Math.pow(n, 0.2);
        float[] rgbA = new float[3];
        for (int i = 0; i < 3; i++) {
            float factor = (float) Math.pow(fl * rgbD[i] * rgbW[i] / 100.0, 0.42);
            rgbA[i] = 400.0f * factor / (factor + 27.13f);
        }
        float aw = (2.0f * rgbA[0] + rgbA[1] + 0.05f * rgbA[2]) * nbb;
        // nbb is stored as both nbb and ncb, and f as nc.
        return new ViewingConditions(n, aw, nbb, nbb, c, f, rgbD, fl, (float) Math.pow(fl, 0.25), z);
    }
}
