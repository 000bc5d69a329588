/*
 * Holds two unrelated groups of static helpers: app-op queries against the platform AppOpsManager,
 * and factories that parse a ValueReader into keyframe lists through KeyframeParser.parse and wrap
 * them in typed keyframe or animation objects. The factories differ only in the value parser they
 * pass and in the scale, which is either 1.0 or PathHelper.dpScale().
 */
package unnamed;

import android.app.AppOpsManager;
import android.content.Context;

import java.util.List;

public final class AppOpsCompat {

	public static AppOpsManager getAppOpsManager(Context context) {
		return context.getSystemService(AppOpsManager.class);
	}


	public static String getOpPackageName(Context context) {
		return context.getOpPackageName();
	}


	/**
	 * A null manager yields 1, which is AppOpsManager.MODE_IGNORED, and the NoThrow call also
	 * reports a mode rather than throwing.
	 */
	public static int checkOp(AppOpsManager appOpsManager, String op, int uid, String packageName) {
		if (appOpsManager == null) {
			return 1;
		}
		return appOpsManager.checkOpNoThrow(op, uid, packageName);
	}


	/**
	 * Unlike checkOp, this looks the manager up on every call and does not handle a missing one.
	 */
	public static int noteProxyOp(Context context, String op, String proxiedPackageName) {
		return context.getSystemService(AppOpsManager.class).noteProxyOpNoThrow(op, proxiedPackageName);
	}

	public static FloatKeyframes createFloatKeyframes(ValueReader reader, ParseContext context) {
		return new FloatKeyframes(createKeyframes(reader, context, ValueParsers.KEYFRAME_FLOAT));
	}

	public static FloatAnimation createFloatAnimator(ValueReader reader, ParseContext context) {
		return createFloatAnimatorRange(reader, context, true);
	}

	private static <T> List<Keyframe<T>> createKeyframesInternal(ValueReader reader, float scale, ParseContext context, ValueParser<T> parser) {
		return KeyframeParser.parse(reader, context, scale, parser, false);
	}

	/**
	 * With isDIP true, parsed floats are multiplied by the display density scale;
	 * createFloatAnimator always passes true.
	 */
	public static FloatAnimation createFloatAnimatorRange(ValueReader reader, ParseContext context, boolean isDIP) {
		return new FloatAnimation(createKeyframesInternal(reader, isDIP ? PathHelper.dpScale() : 1.0F, context, ValueParsers.FLOAT));
	}


	public static IntKeyframes createIntKeyframes(ValueReader reader, ParseContext context, int n) {
		return new IntKeyframes(createKeyframes(reader, context, new IntValueParser(n)));
	}


	public static ColorKeyframes createColorKeyframes(ValueReader reader, ParseContext context) {
		return new ColorKeyframes(createKeyframes(reader, context, ValueParsers.COLOR));
	}


	/**
	 * The only factory here that passes true as the last parse argument.
	 */
	public static PointKeyframes createPointKeyframes(ValueReader reader, ParseContext context) {
		return new PointKeyframes(KeyframeParser.parse(reader, context, PathHelper.dpScale(), ValueParsers.POINT, true));
	}


	public static PathKeyframes createPathKeyframes(ValueReader reader, ParseContext context) {
		return new PathKeyframes(createKeyframesInternal(reader, PathHelper.dpScale(), context, PathParsers.INSTANCE));
	}


	public static <T> List<Keyframe<T>> createKeyframes(ValueReader reader, ParseContext context, ValueParser<T> parser) {
		return KeyframeParser.parse(reader, context, 1.0F, parser, false);
	}


	public static int[] getAllValues() {
		return new int[] { 1, 2, 3, 4, 5, 6 };
	}

}
