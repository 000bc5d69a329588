/*
 * Converts between packed ARGB colors and color appearance coordinates: hue angle, chroma C,
 * lightness J, a compressed lightness J*, and the a/b coordinates of compressed colorfulness M*.
 * fromArgb linearizes the channels, applies the rgbToXyz and xyzToCone matrices, discounts with
 * the viewing conditions and compresses the responses before deriving the coordinates. toXyz runs
 * those steps backwards from hue, chroma and J. fromJch builds an instance straight from J, C and
 * h. Both factories always use ViewingConditions.DEFAULT, so toXyz only reverses them when it is
 * given those conditions.
 */
package unnamed;

import android.graphics.Color;

final class CamColor {

  /**
   * hue is in degrees, chroma is C and lightness is J; both factories pass J* = 1.7J/(0.007J+1)
   * into brightness, and aAxis and bAxis hold M*·cos(h) and M*·sin(h).
   */
  public final float hue, chroma, lightness, brightness, aAxis, bAxis;

  /**
   * Reads only hue, chroma and lightness, and returns the packed ARGB int from
   * ColorSpaces.xyzToArgb rather than XYZ components.
   */
  final int toXyz(ViewingConditions viewingConditions) {
    // Avoid dividing by zero when C or J is zero.
    float c = chroma == 0.0 || lightness == 0.0 ? 0.0f : chroma / (float) Math.sqrt(lightness / 100.0);
    // t undoes the 0.9 power and the (1.64 − 0.29^n)^0.73 factor from fromArgb. With C = 0, t is
    // 0, so gamma, a and b are 0 and the color comes out achromatic.
    float t = (float) Math.pow(c / Math.pow(1.64 - Math.pow(0.29, viewingConditions.n), 0.73), 1.0 / 0.9);
    double hRad = hue * 3.1415927f / 180.0f;
    float eHue = (float) (0.25 * (Math.cos(hRad + 2.0) + 3.8));
    // The exponent constant is 1/0.69, which inverts fromArgb's J = 100·(ac)^(0.69·z). So p2 below
    // recovers fromArgb's difSum, and J = 100 gives ac = aw.
    float ac = viewingConditions.aw * (float) Math.pow(lightness / 100.0, 1.4492753673265821 / viewingConditions.z);
    float p1 = eHue * (50000.0F / 13.0F) * viewingConditions.ncb;
    float p2 = ac / viewingConditions.nbb;

    float hSin = (float) Math.sin(hRad);
    float hCos = (float) Math.cos(hRad);

    // gamma is the length of the opponent vector, solved from t, hue and p2; a and b then point it
    // along the hue angle.
    float gamma = 23 * (p2 + 0.305f) * t / (23 * p1 + 11 * t * hCos + 108 * t * hSin);
    float a = gamma * hCos;
    float b = gamma * hSin;
    // These lines invert fromArgb's mixing into a, b and difSum, and recover the compressed
    // responses rA, gA and bA.
    float rA = (460.0F * p2 + 451.0F * a + 288.0F * b) / 1403.0F;
    float gA = (460.0F * p2 - 891.0F * a - 261.0F * b) / 1403.0F;
    float bA = (460.0F * p2 - 220.0F * a - 6300.0F * b) / 1403.0F;

    // Inverts rA = sign·400·x/(x+27.13) as x = 27.13|rA|/(400−|rA|), then raises x to 1/0.42 and
    // scales by 100/fl. The max keeps pow's base non-negative when |rA| exceeds 400 and the
    // denominator turns negative.
    float rCBase = (float) Math.max(0, (27.13 * Math.abs(rA)) / (400.0 - Math.abs(rA)));
    float rC = Math.signum(rA) * (100.0f / viewingConditions.fl) * (float) Math.pow(rCBase, 1.0 / 0.42);
    float gCBase = (float) Math.max(0, (27.13 * Math.abs(gA)) / (400.0 - Math.abs(gA)));
    float gC = Math.signum(gA) * (100.0f / viewingConditions.fl) * (float) Math.pow(gCBase, 1.0 / 0.42);
    float bCBase = (float) Math.max(0, (27.13 * Math.abs(bA)) / (400.0 - Math.abs(bA)));
    float bC = Math.signum(bA) * (100.0f / viewingConditions.fl) * (float) Math.pow(bCBase, 1.0 / 0.42);
    // Dividing by rgbD undoes the multiplication by the same factors in fromArgb.
    float rF = rC / viewingConditions.rgbD[0];
    float gF = gC / viewingConditions.rgbD[1];
    float bF = bC / viewingConditions.rgbD[2];

    float[] x = ColorMatrices.coneToXyz[0];
    float x1 = x[0];
    float x2 = x[1];
    float x3 = x[2];

    float[] y = ColorMatrices.coneToXyz[1];
    float y1 = y[0];
    float y2 = y[1];
    float y3 = y[2];

    float[] z = ColorMatrices.coneToXyz[2];
    float z1 = z[0];
    float z2 = z[1];
    float z3 = z[2];

    float xSum = x1 * rF + x2 * gF + x3 * bF;
    float ySum = y1 * rF + y2 * gF + y3 * bF;
    float zSum = z1 * rF + z2 * gF + z3 * bF;
    return ColorSpaces.xyzToArgb(xSum, ySum, zSum);
  }

  public CamColor(float hue, float chroma, float lightness, float brightness,
      float aAxis, float bAxis) {
    this.hue = hue;
    this.chroma = chroma;
    this.lightness = lightness;
    this.brightness = brightness;
    this.aAxis = aAxis;
    this.bAxis = bAxis;
  }

  /**
   * The conditions are always DEFAULT, whatever the caller later passes to toXyz.
   */
  static CamColor fromArgb(int argbSource) {
    ViewingConditions vc = ViewingConditions.DEFAULT;
    int redCompressedInput = Color.red(argbSource);
    int greenCompressedInput = Color.green(argbSource);
    int blueCompressedInput = Color.blue(argbSource);
    // Each channel, 0 to 255, is linearized before the matrices are applied.
    float redLinear = ColorMatrices.linearize(redCompressedInput);
    float greenLinear = ColorMatrices.linearize(greenCompressedInput);
    float blueLinear = ColorMatrices.linearize(blueCompressedInput);

    float[] XYZInput = ColorMatrices.rgbToXyz[0];
    float x = XYZInput[0];
    float y = XYZInput[1];
    float z = XYZInput[2];

    float[] XYZInput1 = ColorMatrices.rgbToXyz[1];
    float x_ = XYZInput1[0];
    float y_ = XYZInput1[1];
    float z_ = XYZInput1[2];

    float[] XYZInput2 = ColorMatrices.rgbToXyz[2];
    // The rows of rgbToXyz times the linear vector give XYZ, and the rows of xyzToCone then turn
    // XYZ into the r, g, b responses.
    float X = x * redLinear + y * greenLinear + z * blueLinear;

    float Y = x_ * redLinear + y_ * greenLinear + z_ * blueLinear;

    float Z = XYZInput2[0] * redLinear + XYZInput2[1] * greenLinear + XYZInput2[2] * blueLinear;
    float[] XYZ = new float[] {X, Y, Z};

    float[] rgbInput = ColorMatrices.xyzToCone[0];
    float x__ = rgbInput[0];
    float y__ = rgbInput[1];
    float z__ = rgbInput[2];

    float[] rgbInput1 = ColorMatrices.xyzToCone[1];
    float x_1 = rgbInput1[0];
    float y_1 = rgbInput1[1];
    float z_1 = rgbInput1[2];

    float[] rgbInput2 = ColorMatrices.xyzToCone[2];
    float x_2 = rgbInput2[0];
    float y_2 = rgbInput2[1];
    float z_2 = rgbInput2[2];

    float[] rgbInput3 = XYZ;
    float x1 = rgbInput3[0];
    float y1 = rgbInput3[1];
    float z1 = rgbInput3[2];

    float r = x__ * x1 + y__ * y1 + z__ * z1;
    float g = x_1 * x1 + y_1 * y1 + z_1 * z1;
    float b = x_2 * x1 + y_2 * y1 + z_2 * z1;
    float rD = vc.rgbD[0] * r;

    float gD = vc.rgbD[1] * g;
    float bD = vc.rgbD[2] * b;
    // Compression: each discounted response is scaled by fl/100 and raised to 0.42, then passed
    // through sign·400·x/(x+27.13), so magnitudes stay below 400 and the sign is kept.
    float rAF = (float) Math.pow(vc.fl * Math.abs(rD) / 100.0, 0.42);
    float gAF = (float) Math.pow(vc.fl * Math.abs(gD) / 100.0, 0.42);
    float bAF = (float) Math.pow(vc.fl * Math.abs(bD) / 100.0, 0.42);
    float rA = Math.signum(rD) * 400.0f * rAF / (rAF + 27.13f);
    float gA = Math.signum(gD) * 400.0f * gAF / (gAF + 27.13f);
    float bA = Math.signum(bD) * 400.0f * bAF / (bAF + 27.13f);

    // a and b1 are the opponent components; difSum, scaled by nbb/aw, becomes the achromatic
    // response for J, and u feeds t.
    float a = (float) (11.0 * rA + -12.0 * gA + bA) / 11.0f;

    float b1 = (float) (rA + gA - 2.0 * bA) / 9.0f;

    float u = (20.0f * rA + 20.0f * gA + 21.0f * bA) / 20.0f;

    float difSum = (40.0f * rA + 20.0f * gA + bA) / 20.0f;

    float atan2 = (float) Math.atan2(b1, a);
    float atanDegrees = atan2 * 180.0f / 3.1415927f;
    // atan2 gives degrees in (−180, 180], so adding 360 to a negative result yields [0, 360); for
    // example, −90 becomes 270.
    float hue = atanDegrees < 0.0f ? atanDegrees + 360.0f
        : atanDegrees >= 360.0f ? atanDegrees - 360.0f
        : atanDegrees;
    float hueRadians = hue * 3.1415927f / 180.0f;
    float ac = difSum * vc.nbb / vc.aw;

    float alpha = (float) Math.pow(ac, vc.z * 0.69f);
    float j = 100.0f * alpha;
    float q = 4.0f / vc.c * (float) Math.sqrt(j / 100.0f) * (vc.aw + 4.0f) * vc.flRoot;

    // Adding 360 below 20.14° is a full turn, so the cosine and eHue are unchanged and match
    // toXyz's unshifted formula.
    float hueThreshold = hue < 20.14 ? hue + 360.0f : hue;
    float eHue = (float) (Math.cos(hueThreshold * Math.PI / 180.0 + 2.0) + 3.8) * 0.25f;
    float p1 = eHue * (50000.0f / 13.0f) * vc.ncb;
    float magA = (float) Math.sqrt(a * a + b1 * b1);
    float t = (float) Math.pow(p1 * magA / (u + 0.305f), 0.9)
        * (float) Math.pow(1.64 - Math.pow(0.29, vc.n), 0.73);
    float c = t * (float) Math.sqrt(j / 100.0);
    float m = c * vc.flRoot;
    float s = 50.0f * (float) Math.sqrt(vc.c * t / (vc.aw + 4.0f));
    // M* = ln(1 + 0.0228·M)/0.0228, since 43.85965 is 1/0.0228; for J*, J = 50 gives 85/1.35 ≈
    // 62.96.
    float mstar = (float) Math.log(m * 0.0228f + 1.0f) * 43.85965f;
    float jstar = 1.7f * j / (0.007f * j + 1.0f);
    float aRadians = (float)Math.cos(hueRadians);
    float bRadians = (float)Math.sin(hueRadians);
    return new CamColor(
        hue,
        c,
        j,
        jstar,
        aRadians * mstar,
        bRadians * mstar
    );
  }

  /**
   * Uses h exactly as given, without wrapping it into [0, 360), and applies the same M* and J*
   * formulas as fromArgb to M = C·flRoot.
   */
  public static CamColor fromJch(float j, float c, float h) {
    ViewingConditions vc = ViewingConditions.DEFAULT;
    float q =
        (4.0f / vc.c) * (float) Math.sqrt(j / 100.0) * (vc.aw + 4.0f) * vc.flRoot;
    float m = c * vc.flRoot;
    float alpha = c / (float) Math.sqrt(j / 100.0);
    float s = 50.0f * (float) Math.sqrt((alpha * vc.c) / (vc.aw + 4.0f));
    float mstar = (float) Math.log(m * 0.0228 + 1.0) * 43.85965f;
    double hueRadians = h * 3.1415927f / 180.0f;
    float a = (float)Math.cos(hueRadians);
    float b = (float)Math.sin(hueRadians);
    float jstar = 1.7f * j / (0.007f * j + 1.0f);
    return new CamColor(
        h,
        c,
        j,
        jstar,
        a * mstar,
        b * mstar
    );
  }
}
