/*
 * Resource lookups through Context, a color blend, and a name table for integer token codes.
 */
package unnamed;

import android.content.Context;
import android.graphics.drawable.Drawable;

public final class ResourceUtils {

	public static Drawable getDrawable(Context context, int n) {
		return context.getDrawable(n);
	}

	public static CharSequence resolveText(Context context, int n) {
		return context.getText(n);
	}

	/**
	 * Equal colors return at once. Each RGB channel is decoded from sRGB to linear light,
	 * interpolated by progress, then encoded back, while alpha is interpolated directly. Example:
	 * black to opaque white at 0.5 gives linear 0.5, which encodes to about 0.735, or 188.
	 */
	public static int blendColors(float progress, int currentColor, int targetColor) {
		if (currentColor == targetColor) {
			return currentColor;
		}

		final float alpha1 = ((currentColor >> 24) & 0xff) / 255f;

		final float red1   = hueToRgb(((currentColor >> 16) & 0xff) / 255f);
		final float green1 = hueToRgb(((currentColor >> 8) & 0xff) / 255f);
		final float blue1  = hueToRgb((currentColor & 0xff) / 255f);

		final float red2   = hueToRgb(((targetColor >> 16) & 0xff) / 255f);
		final float green2 = hueToRgb(((targetColor >> 8) & 0xff) / 255f);
		final float blue2  = hueToRgb((targetColor & 0xff) / 255f);

		final int red   = Math.round(rgbToHue(red1 + ((red2 - red1) * progress)) * 255f) << 16;
		final int green = Math.round(rgbToHue(green1 + ((green2 - green1) * progress)) * 255f) << 8;
		final int blue  = Math.round(rgbToHue(blue1 + ((blue2 - blue1) * progress)) * 255f);
		final int alpha = Math.round((alpha1 + (progress * (((targetColor >> 24) & 0xff) / 255f - alpha1))) * 255f) << 24;

		// Shifts put alpha in the top byte; alpha above 127 makes the int negative, which OR keeps
		// as the packed ARGB value.
		return alpha | red | green | blue;
	}

	/**
	 * sRGB decoding: a linear segment up to 0.04045 and a 2.4 power curve above it.
	 */
	private static float hueToRgb(float f) {
		if (f <= 0.04045f) {
			return f / 12.92f;
		}
		return (float) Math.pow((f + 0.055f) / 1.055f, 2.4f);
	}

	/**
	 * Inverse of hueToRgb: sRGB encoding with exponent 1/2.4.
	 */
	private static float rgbToHue(float f) {
		if (f <= 0.0031308f) {
			return f * 12.92f;
		}
		return (float) ((1.0549999475479126d * Math.pow(f, 0.4166666567325592d)) - 0.054999999701976776d);
	}

	/**
	 * Codes 1 to 9 name JSON tokens; any other value, including 0, yields END_DOCUMENT.
	 */
	public static String tokenName(int type) {
		if (type == 1) return "BEGIN_ARRAY";
		else if (type == 2) return "END_ARRAY";
		else if (type == 3) return "BEGIN_OBJECT";
		else if (type == 4) return "END_OBJECT";
		else if (type == 5) return "NAME";
		else if (type == 6) return "STRING";
		else if (type == 7) return "NUMBER";
		else if (type == 8) return "BOOLEAN";
		else if (type == 9) return "NULL";
		else return "END_DOCUMENT";
	}

}
