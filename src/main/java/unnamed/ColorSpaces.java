package unnamed;

/** Conversions from XYZ to colours. */
final class ColorSpaces {
    private static final double[][] XYZ_TO_RGB = {
        {3.2413774792388685, -1.5376652402851851, -0.49885366846268053},
        {-0.9691452513005321, 1.8758853451067872, 0.04156585616912061},
        {0.05562093689691305, -0.20395524564742123, 1.0571799111220335},
    };

    private ColorSpaces() {
    }

    /** The opaque sRGB colour of an XYZ colour (Y from 0 to 100), clamped into the sRGB range. */
    static int xyzToArgb(float x, float y, float z) {
        int[] channels = new int[3];
        for (int i = 0; i < 3; i++) {
            // Y runs to 100, so dividing by 100 brings the channel into the curve's 0 to 1 range.
            double linear = (XYZ_TO_RGB[i][0] * x + XYZ_TO_RGB[i][1] * y + XYZ_TO_RGB[i][2] * z) / 100.0;
            // Inverse of the sRGB curve: linear below 0.0031308, a 1/2.4 power above.
            double encoded = linear <= 0.0031308 ? linear * 12.92 : 1.055 * Math.pow(linear, 1 / 2.4) - 0.055;
            // Clamped before scaling, so out-of-gamut colours land on the range's edge instead of
            // wrapping.
            channels[i] = (int) Math.round(Math.max(0, Math.min(1, encoded)) * 255);
        }
        // Alpha is always 0xFF; red, green and blue are packed from high to low.
        return 0xFF000000 | (channels[0] << 16) | (channels[1] << 8) | channels[2];
    }
}
