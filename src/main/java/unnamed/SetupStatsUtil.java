/*
 * Applies values from the SetupConfig singleton to setup screen views: text color, link color,
 * size, typefaces, gravity, margins and horizontal padding. It also turns
 * android.os.health.HealthStats readings into TimerStatsProto and StatsProto messages, including
 * field-by-field differences between two snapshots. The view helpers first look for a template
 * layout in the hosting activity through findTemplateLayout, and fall back to theme attributes and
 * isImmersiveMode when that lookup fails or throws. The difference code subtracts a previous
 * snapshot from a current one, keeps only fields present in the current one, and reports an
 * all-empty result as null. Thread checks, a lazily created main-thread Handler and process facts
 * cached in static fields complete the class; those caches are filled on first call and never
 * cleared.
 */
package unnamed;

import com.google.android.apps.pixelmigrate.R;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.os.Process;
import android.os.health.HealthStats;
import android.os.health.TimerStat;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.android.setupcompat.internal.TemplateLayout;
import com.google.android.setupdesign.GlifLayout;
import com.google.android.setupdesign.view.RichTextView;

import java.io.IOException;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class SetupStatsUtil {
    /**
     * Null until isApplicationUid first runs; afterwards it holds that answer for the life of the
     * process.
     */
    private static Boolean applicationUidCache;
    public static Boolean booleanCache;
    /**
     * Filled on the first isMainThread call from the main Looper, so later checks are a single
     * reference comparison.
     */
    private static Thread mainThread;
    public static String stringCache;
    /**
     * Cached result of Application.getProcessName for getProcessName; null means it has not been
     * fetched yet.
     */
    private static String processName;
    /**
     * Volatile so that a Handler created on one thread is seen fully built by other threads;
     * getMainHandler creates it on demand.
     */
    private static volatile Handler mainHandler;
    /**
     * Measures the serialized size of a message by writing it into a ByteCounter rather than a
     * buffer, and returns the counter's total. The counter is closed in the finally block even
     * when writeTo throws an IOException, which then reaches the caller instead of a partial
     * count.
     */
    public static long countBytes(Writable protoLike) throws IOException {
        ByteCounter counter = new ByteCounter();
        try {
            protoLike.writeTo(counter);
        } finally {
            counter.close();
        }
        return counter.count;
    }

    /**
     * Styles a TextView from the keys in styleConfig. Each property is applied only when its key
     * is non-null and SetupConfig has a value for it, so an unconfigured key leaves the view's
     * current attribute untouched. styleConfig must not be null, since its fields are read without
     * a check. Margins are handled near the end through applyTextMargins, and gravity is written
     * last in every case.
     */
    public static void applyTextStyle(TextView textView, TextStyleConfig styleConfig) {
        if (textView == null) return;
        Context context = textView.getContext();

        // 应用文本颜色
        if (styleConfig.textColorKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.textColorKey)) {
            // A color of 0 is treated as unset and skipped, so a configured value of fully
            // transparent black can never be applied through this path.
            int color = SetupConfig.getInstance(context).getColor(context, (ConfigKey) styleConfig.textColorKey);
            if (color != 0) {
                textView.setTextColor(color);
            }
        }

        // 应用链接颜色
        if (styleConfig.linkColorKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.linkColorKey)) {
            // 如果是 GlifLayout 且已手动设置了链接颜色，跳过
            if (!isGlifLayoutWithCustomLinkColor(textView)) {
                // Link color is applied only when isGlifLayoutWithCustomLinkColor returns false,
                // so a link color found on the layout or in the theme wins over the configured
                // one.
                int color = SetupConfig.getInstance(context).getColor(context, (ConfigKey) styleConfig.linkColorKey);
                if (color != 0) {
                    textView.setLinkTextColor(color);
                }
            }
        }

        // 应用文本大小
        if (styleConfig.textSizeKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.textSizeKey)) {
            // The size is applied in raw pixels, so the configured value must already be in px; 0,
            // the default passed to getFloat, or anything below it leaves the size unchanged.
            float size = SetupConfig.getInstance(context).getFloat(context, (ConfigKey) styleConfig.textSizeKey, 0f);
            if (size > 0) {
                textView.setTextSize(TypedValue.COMPLEX_UNIT_PX, size);
            }
        }

        // 应用字体
        if (styleConfig.fontKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.fontKey)) {
            // The configured string is used as a font family name with normal style, and the
            // typeface is set only when Typeface.create returns one.
            String fontFamily = SetupConfig.getInstance(context).getString(context, (ConfigKey) styleConfig.fontKey);
            Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
            if (typeface != null) {
                textView.setTypeface(typeface);
            }
        }

        // For a RichTextView the rich-text font key is applied as well; the typeface is stored in
        // the static field RichTextView.a, which belongs to the class rather than to this
        // instance.
        if (textView instanceof RichTextView) {
            if (styleConfig.richTextFontKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.richTextFontKey)) {
                String fontFamily = SetupConfig.getInstance(context).getString(context, (ConfigKey) styleConfig.richTextFontKey);
                Typeface typeface = Typeface.create(fontFamily, Typeface.NORMAL);
                if (typeface != null) {
                    RichTextView richTextView = (RichTextView) textView;
                    RichTextView.a = typeface;
                }
            }
        }
        // Margins follow the text properties; applyTextMargins returns at once when neither margin
        // key is set.
        applyTextMargins(textView, styleConfig);

        // Gravity comes from styleConfig itself, not from SetupConfig, and is written even when no
        // key matched.
        textView.setGravity(styleConfig.gravity);
    }

    /**
     * When the view's activity has a GlifLayout as its template layout, that layout's e() result
     * is returned directly. Otherwise, including when the activity lookup or the cast in
     * findTemplateLayout throws IllegalArgumentException or ClassCastException, the answer is
     * whether the current theme defines one particular attribute at all, whatever its value.
     */
    private static boolean isGlifLayoutWithCustomLinkColor(TextView textView) {
        Context context = textView.getContext();
        try {
            TemplateLayout templateLayout = findTemplateLayout(PartnerLayoutHost.getActivity(context));
            if (templateLayout instanceof GlifLayout) {
                return ((GlifLayout) templateLayout).e();
            }
        } catch (IllegalArgumentException | ClassCastException e) {
        }
        // The styled-attributes array holds one entry, so index 0 is the single requested
        // attribute; the array is recycled after hasValue is read, because a TypedArray must be
        // returned to its pool.
        TypedArray array = context.obtainStyledAttributes(
            new int[]{2130969348}
        );
        int[] styleable = StyleableArrays.attrs;
        boolean hasCustomColor = array.hasValue(0);
        array.recycle();
        return hasCustomColor;
    }

    /**
     * Rewrites only the top and bottom margins from configuration and keeps the left and right
     * ones. It acts only when the view's layout params are LinearLayout.LayoutParams; any other
     * params type, or none, leaves the view unchanged.
     */
    public static void applyTextMargins(TextView textView, TextStyleConfig styleConfig) {
        // 如果没有任何 margin 配置，直接返回
        if (styleConfig.marginTopKey == null && styleConfig.marginBottomKey == null) {
            return;
        }

        Context context = textView.getContext();
        ViewGroup.LayoutParams layoutParams = textView.getLayoutParams();
        if (layoutParams instanceof LinearLayout.LayoutParams) {
            LinearLayout.LayoutParams linearParams = (LinearLayout.LayoutParams) layoutParams;

            // 获取当前值，如果没有配置则保持原值
            int topMargin = linearParams.topMargin;
            // Starting from the current margins means a key missing from SetupConfig keeps its
            // existing margin instead of resetting it to zero.
            int bottomMargin = linearParams.bottomMargin;

            // 应用配置的margin值
            if (styleConfig.marginTopKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.marginTopKey)) {
                // The float dimension is cast to int, which truncates toward zero; for example
                // 12.7 px becomes a 12 px margin.
                topMargin = (int) SetupConfig.getInstance(context).getDimension(context, (ConfigKey) styleConfig.marginTopKey);
            }
            if (styleConfig.marginBottomKey != null && SetupConfig.getInstance(context).has((ConfigKey) styleConfig.marginBottomKey)) {
                // After setMargins the same params object is passed back through setLayoutParams
                // so the view requests a new layout; editing the fields alone would not trigger
                // one.
                bottomMargin = (int) SetupConfig.getInstance(context).getDimension(context, (ConfigKey) styleConfig.marginBottomKey);
            }

            // 应用新的margin值
            linearParams.setMargins(
                linearParams.leftMargin,
                topMargin,
                linearParams.rightMargin,
                bottomMargin
            );

            // 重新设置布局参数
            textView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Maps the configured layout gravity string to a Gravity constant, ignoring case: "Center" and
     * "CENTER" both give Gravity.CENTER. A missing value or any string other than start or center
     * gives Gravity.NO_GRAVITY.
     */
    public static int getLayoutGravity(Context context) {
        String gravity = SetupConfig.getInstance(context).getString(context, ConfigKey.CONFIG_LAYOUT_GRAVITY);
        if (gravity == null) return Gravity.NO_GRAVITY;

        // Locale.ROOT keeps the lowercasing independent of the device locale, where rules such as
        // the Turkish dotless i could otherwise change the letters of the value.
        switch (gravity.toLowerCase(Locale.ROOT)) {
            case "start":
                return Gravity.START;
            case "center":
                return Gravity.CENTER;
            default:
                return Gravity.NO_GRAVITY;
        }
    }


    /**
     * Finds the template layout by locating the view with id suc_layout_status in the activity and
     * taking its parent. A null activity or a missing status view gives null.
     */
    public static TemplateLayout findTemplateLayout(Activity activity) {
        if (activity == null) {
            return null;
        }

        View rootView = activity.findViewById(R.id.suc_layout_status);
        // 找到 TemplateLayout 作为布局根节点
        if (rootView != null) {
            // The cast assumes the parent is a TemplateLayout; if it is not, a ClassCastException
            // escapes, which is why callers in this class catch ClassCastException around this
            // call.
            return (TemplateLayout) rootView.getParent();
        }
        return null;
    }

    /**
     * A GlifLayout passed in, or one found as the activity's template layout, answers directly
     * through u(). Otherwise the result comes from a theme boolean or the dark-theme check, and it
     * is true only when isImmersiveMode is also true. A null view gives false.
     */
    public static boolean isGlifLayoutExpanded(View view) {
        if (view == null) return false;
        if (view instanceof GlifLayout) {
            return ((GlifLayout) view).u();
        }

        // 首先尝试获取 GlifLayout 实例
        Context context = view.getContext();
        // Failures from PartnerLayoutHost.getActivity or from the cast in findTemplateLayout are
        // swallowed so that the theme-based fallback below is still reached.
        try {
            Activity activity = PartnerLayoutHost.getActivity(context);
            TemplateLayout templateLayout = findTemplateLayout(activity);
            if (templateLayout instanceof GlifLayout) {
                return ((GlifLayout) templateLayout).u();
            }
        } catch (IllegalArgumentException | ClassCastException e) {
        }

        // 备用方案：读取主题属性
        TypedArray array = context.obtainStyledAttributes(
            new int[]{2130969434}
        );
        boolean usePartnerResource = array.getBoolean(0, false);
        array.recycle();
        // Either the theme attribute, read with a default of false, or SetupConfig.isDarkTheme is
        // enough here; for example a dark theme without the attribute gives true, and the final
        // answer then rests only on isImmersiveMode.
        boolean isExpanded = usePartnerResource || SetupConfig.isDarkTheme(context);

        return isImmersiveMode(context) && isExpanded;
    }

    /**
     * A view that implements PartnerLayoutHost decides for itself; any other view defers to
     * isImmersiveMode on its context. The view must not be null, since getContext is called on it;
     * both padding methods check for null before calling this.
     */
    public static boolean isPartnerLayoutMode(View view) {
        if (view instanceof PartnerLayoutHost) {
            return ((PartnerLayoutHost) view).isPartnerLayoutEnabled();
        }
        return isImmersiveMode(view.getContext());
    }

    /**
     * Sets horizontal padding from the configured start and end margins after subtracting the
     * theme's default margins. Nothing changes unless partner layout mode is on and at least one
     * of the two margin keys is configured. A side whose key is not configured keeps its current
     * padding.
     */
    public static void applyConfiguredPaddingWithDefaults(View targetView) {
        // 如果没有设置 paddingView，直接返回
        if (targetView == null) {
            return;
        }

        Context context = targetView.getContext();

        // 只要配置了任一个 margin 值就处理
        boolean hasStartMargin = SetupConfig.getInstance(context).has(
            ConfigKey.CONFIG_LAYOUT_MARGIN_START
        );
        boolean hasEndMargin = SetupConfig.getInstance(context).has(
            ConfigKey.CONFIG_LAYOUT_MARGIN_END
        );

        if (!isPartnerLayoutMode(targetView))
            return;

        if (!hasStartMargin && !hasEndMargin)
            return;

        // The two theme attributes come back in the order requested, so index 0 is the default
        // start margin and index 1 the default end margin; a missing attribute reads as 0.
        TypedArray array = context.obtainStyledAttributes(
            new int[]{2130969419, 2130969418}
        );
        int defaultStartMargin = array.getDimensionPixelSize(0, 0);
        int defaultEndMargin = array.getDimensionPixelSize(1, 0);
        array.recycle();

        int startMargin = targetView.getPaddingStart();
        if (hasStartMargin) {
            int configuredStartMargin = (int) SetupConfig.getInstance(context).getDimension(
                context, ConfigKey.CONFIG_LAYOUT_MARGIN_START);
            // The difference is clamped at zero: a configured 24 px start with a 16 px default
            // gives 8 px of padding, while a configured 10 px with the same default gives 0
            // instead of -6.
            startMargin = Math.max(0, configuredStartMargin - defaultStartMargin);
        }

        int endMargin = targetView.getPaddingEnd();
        if (hasEndMargin) {
            int configuredEndMargin = (int) SetupConfig.getInstance(context).getDimension(
                context, ConfigKey.CONFIG_LAYOUT_MARGIN_END);
            // The end side follows the same rule with the second theme default.
            endMargin = Math.max(0, configuredEndMargin - defaultEndMargin);
        }

        // setPadding is skipped when neither side changed, which avoids a needless layout request
        // for views that already carry the computed padding.
        if (startMargin != targetView.getPaddingStart() ||
            endMargin != targetView.getPaddingEnd()) {

            // For the view whose id is suc_layout_description, the end padding receives the start
            // value, so that view gets equal padding on both sides; every other view gets its own
            // end value. Top and bottom padding are kept.
            targetView.setPadding(
                startMargin,
                targetView.getPaddingTop(),
                targetView.getId() == R.id.suc_layout_description ? startMargin : endMargin,
                targetView.getPaddingBottom()
            );
        }
    }

    /**
     * Uses the same gating as applyConfiguredPaddingWithDefaults, but the configured margins
     * become the padding directly, with no theme default subtracted and no clamping. For example a
     * configured start of 24 px sets the start padding to 24 px, and an unconfigured end keeps the
     * view's current end padding.
     */
    public static void applyConfiguredPadding(View targetView) {
        // 如果没有设置 paddingView，直接返回
        if (targetView == null) {
            return;
        }

        Context context = targetView.getContext();

        // 只要配置了任一个 margin 值就处理
        boolean hasStartMargin = SetupConfig.getInstance(context).has(
            ConfigKey.CONFIG_LAYOUT_MARGIN_START
        );
        boolean hasEndMargin = SetupConfig.getInstance(context).has(
            ConfigKey.CONFIG_LAYOUT_MARGIN_END
        );

        if (!isPartnerLayoutMode(targetView))
            return;

        if (!hasStartMargin && !hasEndMargin)
            return;

        int startMargin = hasStartMargin ?
            (int) SetupConfig.getInstance(context).getDimension(context, ConfigKey.CONFIG_LAYOUT_MARGIN_START) :
            targetView.getPaddingStart();

        int endMargin = hasEndMargin ?
            (int) SetupConfig.getInstance(context).getDimension(context, ConfigKey.CONFIG_LAYOUT_MARGIN_END) :
            targetView.getPaddingEnd();

        // Padding is written only when a side differs from its current value; top and bottom
        // padding are always preserved.
        if (startMargin != targetView.getPaddingStart() ||
            endMargin != targetView.getPaddingEnd()) {
            targetView.setPadding(
                startMargin,
                targetView.getPaddingTop(),
                endMargin,
                targetView.getPaddingBottom()
            );
        }
    }

    /**
     * Returns false below Android Q and when SetupConfig is disabled. If the activity's template
     * layout implements PartnerLayoutHost, its own flag is the answer. Otherwise the result is
     * true when the activity was started with a setup intent or when a theme boolean allows it.
     */
    private static boolean isImmersiveMode(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
            return false;
        }

        if (!SetupConfig.getInstance(context).isEnabled())
            return false;

        Activity activity = null;
        // activity is declared outside the try so the setup-intent check below can still use it
        // when findTemplateLayout throws after the activity was found.
        try {
            activity = PartnerLayoutHost.getActivity(context);
            if (activity != null) {
                TemplateLayout templateLayout = findTemplateLayout(activity);
                if (templateLayout instanceof PartnerLayoutHost) {
                    return ((PartnerLayoutHost) templateLayout).isPartnerLayoutEnabled();
                }
            }
        } catch (IllegalArgumentException | ClassCastException e) {
        }

        // A null activity, for example when getActivity threw, counts as not started with a setup
        // intent.
        boolean isSetup = activity != null && TextHelper.isSetupIntent(activity.getIntent());
        TypedArray array = context.obtainStyledAttributes(new int[]{2130969362});
        // The theme attribute defaults to true, so a theme that does not define it turns the mode
        // on; only an explicit false together with a non-setup intent gives false here.
        boolean usePartnerResourceLayout = array.getBoolean(0, true);
        array.recycle();
        return isSetup || usePartnerResourceLayout;
    }

    /**
     * Returns 0 for a null HealthStats or an absent key, so callers cannot tell a missing
     * measurement from a real zero.
     */
    public static long getMeasurementOrZero(HealthStats healthStats, int key) {
        return healthStats != null && healthStats.hasMeasurement(key)
            ? healthStats.getMeasurement(key)
            : 0;
    }

    /**
     * Converts the timers for key through StatsConverter; a null HealthStats or an absent key
     * gives the immutable empty list, so callers must not add to that result.
     */
    public static List<TimerStatsProto> getTimerStats(HealthStats healthStats, int key) {
        return healthStats != null && healthStats.hasTimers(key)
            ? StatsConverter.INSTANCE.convertTimers(healthStats.getTimers(key))
            : Collections.emptyList();
    }

    /**
     * Returns the nested stats map for key, or the immutable empty map when HealthStats is null or
     * lacks the key.
     */
    public static Map<String, HealthStats> getStatsMap(HealthStats healthStats, int key) {
        return healthStats != null && healthStats.hasStats(key)
            ? healthStats.getStats(key)
            : Collections.emptyMap();
    }

    /**
     * Builds a StatsNameProto holding only the given name, marking its presence with bit 2 of
     * bitField0 before building.
     */
    public static StatsNameProto buildNameProto(String name) {
        ProtoBuilder builder = StatsNameProto.DEFAULT_INSTANCE.newBuilder();
        // This guard runs copyOnWrite once when needsCopy is set and then clears the flag; the
        // same guard comes before every direct write to builder.message in this class, so later
        // writes in a method skip the copy.
        if (builder.needsCopy) {
            builder.copyOnWrite();
            builder.needsCopy = false;
        }
        StatsNameProto msg = (StatsNameProto) builder.message;
        msg.bitField0 |= 2;
        msg.name = name;
        return (StatsNameProto) builder.build();
    }

    /**
     * Returns null when the timer is absent, and also when timerToProto finds both count and time
     * zero; the resulting proto carries no name.
     */
    public static TimerStatsProto getTimerProto(HealthStats healthStats, int key) {
        if (healthStats != null && healthStats.hasTimer(key)) {
            return timerToProto(null, healthStats.getTimer(key));
        }
        return null;
    }


    /**
     * If either side is null, current is returned unchanged, so a timer absent from previous is
     * reported whole and one absent from current stays absent. For example current count 5 time
     * 900 and previous count 3 time 400 give count 2 time 500. The name is copied only when
     * current has its name bit, 4, set.
     */
    public static TimerStatsProto subtractTimerProto(TimerStatsProto current, TimerStatsProto previous) {
        if (current == null || previous == null) return current;

        int countDiff = current.count - previous.count;
        long timeDiff = current.time - previous.time;

        // 如果 count 和 time 都相同，返回 null
        if (countDiff == 0) {
            // Equal count and equal time mean no change, and the null tells subtractStatsProto to
            // leave that timer field unset.
            if (timeDiff == 0) {
                return null;
            }
            // 如果只有 count 相同但 time 不同，将 count 设为 0
            countDiff = 0;
        }

        ProtoBuilder builder = TimerStatsProto.DEFAULT_INSTANCE.newBuilder();
        // A set name bit with a null name field still yields a name, using
        // StatsNameProto.DEFAULT_INSTANCE.
        if ((current.bitField0 & 4) != 0) {
            StatsNameProto name = current.name;
            if (name == null) {
                name = StatsNameProto.DEFAULT_INSTANCE;
            }
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            TimerStatsProto msg = (TimerStatsProto) builder.message;
            msg.name = name;
            msg.bitField0 |= 4;
        }

        if (builder.needsCopy) {
            builder.copyOnWrite();
            builder.needsCopy = false;
        }
        TimerStatsProto msg = (TimerStatsProto) builder.message;
        // Count and time are written with their presence bits, 1 and 2, even when one difference
        // is 0 or negative, because only the case where both are 0 returned early.
        msg.bitField0 |= 1;
        msg.count = countDiff;
        msg.bitField0 |= 2;
        msg.time = timeDiff;
        return (TimerStatsProto) builder.build();
    }

    /**
     * Converts a platform TimerStat into a TimerStatsProto with count in bit 1, time in bit 2 and,
     * when name is non-null, a name in bit 4. A negative count is clamped to 0. The result is null
     * when count and time are both zero after clamping, even if a name was given: count -1 with
     * time 0 returns null, while count -1 with time 30 returns count 0 time 30.
     */
    public static TimerStatsProto timerToProto(String name, TimerStat timerStat) {
        ProtoBuilder builder = TimerStatsProto.DEFAULT_INSTANCE.newBuilder();
        int count = timerStat.getCount();
        if (builder.needsCopy) {
            builder.copyOnWrite();
            builder.needsCopy = false;
        }
        TimerStatsProto countMsg = (TimerStatsProto) builder.message;
        countMsg.bitField0 |= 1;
        countMsg.count = count;
        long time = timerStat.getTime();
        if (builder.needsCopy) {
            builder.copyOnWrite();
            builder.needsCopy = false;
        }
        TimerStatsProto timeMsg = (TimerStatsProto) builder.message;
        timeMsg.bitField0 |= 2;
        timeMsg.time = time;
        // 负数次数归零
        if (timeMsg.count < 0) {
            // The presence bit is set again so the clamped zero is still marked as present.
            timeMsg.bitField0 |= 1;
            timeMsg.count = 0;
        }
        if (name != null) {
            StatsNameProto nameProto = buildNameProto(name);
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            TimerStatsProto nameMsg = (TimerStatsProto) builder.message;
            nameMsg.name = nameProto;
            nameMsg.bitField0 |= 4;
        }
        TimerStatsProto result = (TimerStatsProto) builder.message;
        // This check reads builder.message before build, so it sees the clamped count.
        if (result.count == 0 && result.time == 0L) {
            return null;
        }
        return (TimerStatsProto) builder.build();
    }


    /**
     * Subtracts previous from current field by field and returns the change, or null when
     * isEmptyStatsProto finds nothing left; if either argument is null, current is returned as is.
     * Scalar fields are handled only when their presence bit is set on current, and the previous
     * value is read whether or not previous marks it present. A zero difference leaves the field
     * unset. Collection fields go through the merge helpers, and each timer through
     * subtractTimerProto.
     */
    public static StatsProto subtractStatsProto(StatsProto current, StatsProto previous) {
        // 如果任一参数为null，返回current
        if (current == null || previous == null) return current;

        ProtoBuilder builder = StatsProto.DEFAULT_INSTANCE.newBuilder();

        if ((current.bitField0 & 1) != 0) {
            // For example current uptimeMs 5000 and previous 3000 write 2000 with bit 1, while
            // equal values write nothing, so the field stays absent from the result.
            long diff = current.uptimeMs - previous.uptimeMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 1;
                msg.uptimeMs = diff;
            }
        }

        if ((current.bitField0 & 2) != 0) {
            long diff = current.userTimeMs - previous.userTimeMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 2;
                msg.userTimeMs = diff;
            }
        }

        if ((current.bitField0 & 4) != 0) {
            long diff = current.systemTimeMs - previous.systemTimeMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 4;
                msg.systemTimeMs = diff;
            }
        }

        if ((current.bitField0 & 8) != 0) {
            long diff = current.screenOffMs - previous.screenOffMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 8;
                msg.screenOffMs = diff;
            }
        }

        // Collection fields are always set on the builder from a merge call, with current passed
        // first and previous second.
        builder.setKernelWakelocks(StatsConverter.INSTANCE.merge(current.kernelWakelocks, previous.kernelWakelocks));
        builder.setWakeupReasons(StatsConverter.INSTANCE.merge(current.wakeupReasons, previous.wakeupReasons));
        builder.setPartialWakelocks(StatsConverter.INSTANCE.merge(current.partialWakelocks, previous.partialWakelocks));
        builder.setFullWakelocks(StatsConverter.INSTANCE.merge(current.fullWakelocks, previous.fullWakelocks));

        builder.setAlarms(StatsConverter.INSTANCE.merge(current.alarms, previous.alarms));
        builder.setSyncs(StatsConverter.INSTANCE.merge(current.syncs, previous.syncs));
        // For each timer field, a set presence bit with a null field falls back to
        // TimerStatsProto.DEFAULT_INSTANCE and a clear bit gives null; subtractTimerProto then
        // returns current unchanged when previous lacks the timer.
        TimerStatsProto currentTimer = (current.bitField0 & 0x10) != 0
            ? (current.radioTimer != null ? current.radioTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto previousTimer = (previous.bitField0 & 0x10) != 0
            ? (previous.radioTimer != null ? previous.radioTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto timerDiff = subtractTimerProto(currentTimer, previousTimer);
        if (timerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            StatsProto msg = (StatsProto) builder.message;
            msg.radioTimer = timerDiff;
            msg.bitField0 |= 0x10;
        }

        builder.setJobs(StatsConverter.INSTANCE.merge(current.jobs, previous.jobs));
        // Process entries use ListMerger and per-package entries use MapMerger instead of
        // StatsConverter, again with current first.
        builder.setUidProcesses(ListMerger.INSTANCE.merge(current.uidProcesses, previous.uidProcesses));
        builder.setPackageStats(MapMerger.INSTANCE.merge(current.packageStats, previous.packageStats));

        if ((current.bitField0 & 0x20) != 0) {
            long diff = current.batteryRealtimeMs - previous.batteryRealtimeMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x20;
                msg.batteryRealtimeMs = diff;
            }
        }

        if ((current.bitField0 & 0x40) != 0) {
            long diff = current.batteryUptimeMs - previous.batteryUptimeMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x40;
                msg.batteryUptimeMs = diff;
            }
        }

        if ((current.bitField0 & 0x80) != 0) {
            long diff = current.idleMs - previous.idleMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x80;
                msg.idleMs = diff;
            }
        }

        if ((current.bitField0 & 0x100) != 0) {
            long diff = current.wifiRunningMs - previous.wifiRunningMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x100;
                msg.wifiRunningMs = diff;
            }
        }

        if ((current.bitField0 & 0x200) != 0) {
            long diff = current.wifiOnMs - previous.wifiOnMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x200;
                msg.wifiOnMs = diff;
            }
        }

        if ((current.bitField0 & 0x400) != 0) {
            long diff = current.mobileRadioMs - previous.mobileRadioMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField0 |= 0x400;
                msg.mobileRadioMs = diff;
            }
        }

        if ((current.bitField0 & 0x800) != 0) {
            long diff = current.audioMs - previous.audioMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setAudioMs(diff);
            }
        }

        if ((current.bitField0 & 0x1000) != 0) {
            long diff = current.videoMs - previous.videoMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setVideoMs(diff);
            }
        }

        if ((current.bitField0 & 0x2000) != 0) {
            long diff = current.flashlightMs - previous.flashlightMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setFlashlightMs(diff);
            }
        }

        if ((current.bitField0 & 0x4000) != 0) {
            long diff = current.gpsMs - previous.gpsMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setGpsMs(diff);
            }
        }

        if ((current.bitField0 & 0x8000) != 0) {
            long diff = current.cellularMs - previous.cellularMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setCellularMs(diff);
            }
        }

        if ((current.bitField0 & 0x10000) != 0) {
            long diff = current.wifiScanMs - previous.wifiScanMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setWifiScanMs(diff);
            }
        }

        if ((current.bitField0 & 0x20000) != 0) {
            long diff = current.bleScanMs - previous.bleScanMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setBleScanMs(diff);
            }
        }

        if ((current.bitField0 & 0x40000) != 0) {
            long diff = current.cameraMs - previous.cameraMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setCameraMs(diff);
            }
        }

        TimerStatsProto phoneTimer1 = (current.bitField0 & 0x80000) != 0
            ? (current.phoneTimer != null ? current.phoneTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto phoneTimer2 = (previous.bitField0 & 0x80000) != 0
            ? (previous.phoneTimer != null ? previous.phoneTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto phoneTimerDiff = subtractTimerProto(phoneTimer1, phoneTimer2);
        if (phoneTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setPhoneTimer(phoneTimerDiff);
        }

        if ((current.bitField0 & 0x100000) != 0) {
            long diff = current.vibratorMs - previous.vibratorMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setVibratorMs(diff);
            }
        }

        TimerStatsProto modemTimer1 = (current.bitField0 & 0x200000) != 0
            ? (current.modemTimer != null ? current.modemTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto modemTimer2 = (previous.bitField0 & 0x200000) != 0
            ? (previous.modemTimer != null ? previous.modemTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto modemTimerDiff = subtractTimerProto(modemTimer1, modemTimer2);
        if (modemTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setModemTimer(modemTimerDiff);
        }

        TimerStatsProto wifiTimer1 = (current.bitField0 & 0x400000) != 0
            ? (current.wifiTimer != null ? current.wifiTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto wifiTimer2 = (previous.bitField0 & 0x400000) != 0
            ? (previous.wifiTimer != null ? previous.wifiTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto wifiTimerDiff = subtractTimerProto(wifiTimer1, wifiTimer2);
        if (wifiTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setWifiTimer(wifiTimerDiff);
        }

        TimerStatsProto btTimer1 = (current.bitField0 & 0x800000) != 0
            ? (current.bluetoothTimer != null ? current.bluetoothTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto btTimer2 = (previous.bitField0 & 0x800000) != 0
            ? (previous.bluetoothTimer != null ? previous.bluetoothTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto btTimerDiff = subtractTimerProto(btTimer1, btTimer2);
        if (btTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setBluetoothTimer(btTimerDiff);
        }

        TimerStatsProto gpsTimer1 = (current.bitField0 & 0x1000000) != 0
            ? (current.gpsTimer != null ? current.gpsTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto gpsTimer2 = (previous.bitField0 & 0x1000000) != 0
            ? (previous.gpsTimer != null ? previous.gpsTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto gpsTimerDiff = subtractTimerProto(gpsTimer1, gpsTimer2);
        if (gpsTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setGpsTimer(gpsTimerDiff);
        }

        TimerStatsProto audioTimer1 = (current.bitField0 & 0x2000000) != 0
            ? (current.audioTimer != null ? current.audioTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto audioTimer2 = (previous.bitField0 & 0x2000000) != 0
            ? (previous.audioTimer != null ? previous.audioTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto audioTimerDiff = subtractTimerProto(audioTimer1, audioTimer2);
        if (audioTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setAudioTimer(audioTimerDiff);
        }

        TimerStatsProto videoTimer1 = (current.bitField0 & 0x4000000) != 0
            ? (current.videoTimer != null ? current.videoTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto videoTimer2 = (previous.bitField0 & 0x4000000) != 0
            ? (previous.videoTimer != null ? previous.videoTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto videoTimerDiff = subtractTimerProto(videoTimer1, videoTimer2);
        if (videoTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setVideoTimer(videoTimerDiff);
        }

        TimerStatsProto cameraTimer1 = (current.bitField0 & 0x8000000) != 0
            ? (current.cameraTimer != null ? current.cameraTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto cameraTimer2 = (previous.bitField0 & 0x8000000) != 0
            ? (previous.cameraTimer != null ? previous.cameraTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto cameraTimerDiff = subtractTimerProto(cameraTimer1, cameraTimer2);
        if (cameraTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setCameraTimer(cameraTimerDiff);
        }

        TimerStatsProto flashlightTimer1 = (current.bitField0 & 0x10000000) != 0
            ? (current.flashlightTimer != null ? current.flashlightTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto flashlightTimer2 = (previous.bitField0 & 0x10000000) != 0
            ? (previous.flashlightTimer != null ? previous.flashlightTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto flashlightTimerDiff = subtractTimerProto(flashlightTimer1, flashlightTimer2);
        if (flashlightTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setFlashlightTimer(flashlightTimerDiff);
        }

        TimerStatsProto vibratorTimer1 = (current.bitField0 & 0x20000000) != 0
            ? (current.vibratorTimer != null ? current.vibratorTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto vibratorTimer2 = (previous.bitField0 & 0x20000000) != 0
            ? (previous.vibratorTimer != null ? previous.vibratorTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto vibratorTimerDiff = subtractTimerProto(vibratorTimer1, vibratorTimer2);
        if (vibratorTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setVibratorTimer(vibratorTimerDiff);
        }

        TimerStatsProto sensorTimer1 = (current.bitField0 & 0x40000000) != 0
            ? (current.sensorTimer != null ? current.sensorTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto sensorTimer2 = (previous.bitField0 & 0x40000000) != 0
            ? (previous.sensorTimer != null ? previous.sensorTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto sensorTimerDiff = subtractTimerProto(sensorTimer1, sensorTimer2);
        if (sensorTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setSensorTimer(sensorTimerDiff);
        }

        // 0x80000000 is the int sign bit, Integer.MIN_VALUE, so the != 0 test still works for the
        // highest flag of bitField0.
        TimerStatsProto cpuTimer1 = (current.bitField0 & 0x80000000) != 0
            ? (current.cpuTimer != null ? current.cpuTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto cpuTimer2 = (previous.bitField0 & 0x80000000) != 0
            ? (previous.cpuTimer != null ? previous.cpuTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto cpuTimerDiff = subtractTimerProto(cpuTimer1, cpuTimer2);
        if (cpuTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setCpuTimer(cpuTimerDiff);
        }

        // 以下字段使用第二个位域
        TimerStatsProto wakelockTimer1 = (current.bitField1 & 0x0001) != 0
            ? (current.wakelockTimer != null ? current.wakelockTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto wakelockTimer2 = (previous.bitField1 & 0x0001) != 0
            ? (previous.wakelockTimer != null ? previous.wakelockTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto wakelockTimerDiff = subtractTimerProto(wakelockTimer1, wakelockTimer2);
        if (wakelockTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setWakelockTimer(wakelockTimerDiff);
        }

        TimerStatsProto alarmTimer1 = (current.bitField1 & 0x0002) != 0
            ? (current.alarmTimer != null ? current.alarmTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto alarmTimer2 = (previous.bitField1 & 0x0002) != 0
            ? (previous.alarmTimer != null ? previous.alarmTimer : TimerStatsProto.DEFAULT_INSTANCE) : null;
        TimerStatsProto alarmTimerDiff = subtractTimerProto(alarmTimer1, alarmTimer2);
        if (alarmTimerDiff != null) {
            if (builder.needsCopy) {
                builder.copyOnWrite();
                builder.needsCopy = false;
            }
            ((StatsProto) builder.message).setAlarmTimer(alarmTimerDiff);
        }

        if ((current.bitField1 & 4) != 0) {
            long diff = current.sensorOnMs - previous.sensorOnMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setSensorOnMs(diff);
            }
        }

        if ((current.bitField1 & 8) != 0) {
            long diff = current.cpuWakeupMs - previous.cpuWakeupMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setCpuWakeupMs(diff);
            }
        }

        if ((current.bitField1 & 16) != 0) {
            long diff = current.syncOnMs - previous.syncOnMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setSyncOnMs(diff);
            }
        }

        if ((current.bitField1 & 32) != 0) {
            long diff = current.jobOnMs - previous.jobOnMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setJobOnMs(diff);
            }
        }

        if ((current.bitField1 & 64) != 0) {
            long diff = current.alarmMs - previous.alarmMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setAlarmMs(diff);
            }
        }

        if ((current.bitField1 & 128) != 0) {
            long diff = current.smsMs - previous.smsMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setSmsMs(diff);
            }
        }

        if ((current.bitField1 & 256) != 0) {
            long diff = current.dataMs - previous.dataMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setDataMs(diff);
            }
        }

        if ((current.bitField1 & 512) != 0) {
            long diff = current.voiceMs - previous.voiceMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setVoiceMs(diff);
            }
        }

        if ((current.bitField1 & 1024) != 0) {
            long diff = current.pushMs - previous.pushMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setPushMs(diff);
            }
        }

        if ((current.bitField1 & 2048) != 0) {
            long diff = current.idleAlarmMs - previous.idleAlarmMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                ((StatsProto) builder.message).setIdleAlarmMs(diff);
            }
        }

        if ((current.bitField1 & 4096) != 0) {
            long diff = current.gpsOnlyMs - previous.gpsOnlyMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                // These later fields set the bitField1 bit and the value directly instead of
                // through a setter, after the same needsCopy guard.
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField1 |= 0x1000;
                msg.gpsOnlyMs = diff;
            }
        }

        if ((current.bitField1 & 8192) != 0) {
            long diff = current.callMs - previous.callMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField1 |= 0x2000;
                msg.callMs = diff;
            }
        }

        if ((current.bitField1 & 0x4000) != 0) {
            long diff = current.lowBatteryMs - previous.lowBatteryMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField1 |= 0x4000;
                msg.lowBatteryMs = diff;
            }
        }

        if ((current.bitField1 & 0x8000) != 0) {
            long diff = current.chargingMs - previous.chargingMs;
            if (diff != 0) {
                if (builder.needsCopy) {
                    builder.copyOnWrite();
                    builder.needsCopy = false;
                }
                StatsProto msg = (StatsProto) builder.message;
                msg.bitField1 |= 0x8000;
                msg.chargingMs = diff;
            }
        }

        if ((current.bitField1 & 0x10000) != 0) {
            long diff = current.deviceMs - previous.deviceMs;
            // The last fields use builder setters and has-accessors rather than explicit bit tests
            // and copy guards, with the same rule that a zero difference writes nothing.
            if (diff != 0) builder.setDeviceMs(diff);
        }

        // deviceTimer presence comes from hasDeviceTimer and the value from getDeviceTimer, and
        // the null rules of subtractTimerProto apply as for the other timers.
        TimerStatsProto deviceTimer1 = current.hasDeviceTimer() ? current.getDeviceTimer() : null;
        TimerStatsProto deviceTimer2 =
            previous.hasDeviceTimer() ? previous.getDeviceTimer() : null;
        TimerStatsProto deviceTimerDiff = subtractTimerProto(deviceTimer1, deviceTimer2);
        if (deviceTimerDiff != null) {
            builder.setDeviceTimer(deviceTimerDiff);
        }

        if (current.hasBluetoothOnMs()) {
            long diff = current.bluetoothOnMs - previous.bluetoothOnMs;
            if (diff != 0) builder.setBluetoothOnMs(diff);
        }

        if (current.hasBluetoothScanMs()) {
            long diff = current.bluetoothScanMs - previous.bluetoothScanMs;
            if (diff != 0) builder.setBluetoothScanMs(diff);
        }

        if (current.hasUnknownMs()) {
            long diff = current.unknownMs - previous.unknownMs;
            if (diff != 0) builder.setUnknownMs(diff);
        }

        StatsProto result = (StatsProto) builder.build();
        // An all-empty result collapses to null, so a null return means either no current snapshot
        // or no change left after subtraction.
        return isEmptyStatsProto(result) ? null : result;
    }

    /**
     * A null proto counts as empty; otherwise both the stats list and the names list must be
     * empty.
     */
    public static boolean isEmptyStatsList(StatsListProto proto) {
        if (proto == null) return true;

        return proto.stats.size() == 0
            && proto.names.size() == 0;
    }


    /**
     * Treats a StatsProto as empty when each scalar field listed below is zero or negative and
     * each listed collection is empty; a null proto is empty. Negative differences produced by
     * subtractStatsProto therefore do not keep a result non-empty.
     */
    static boolean isEmptyStatsProto(StatsProto stats) {
        if (stats == null) return true;

        // 检查所有基本值
        boolean basicValuesEmpty =
            stats.uptimeMs <= 0
                && stats.userTimeMs <= 0
                && stats.systemTimeMs <= 0
                && stats.screenOffMs <= 0;

        // 检查所有集合的大小
        boolean collectionsEmpty =
            stats.kernelWakelocks.size() == 0
                && stats.wakeupReasons.size() == 0
                && stats.partialWakelocks.size() == 0
                && stats.fullWakelocks.size() == 0
                && stats.alarms.size() == 0
                && stats.syncs.size() == 0
                && stats.jobs.size() == 0
                && stats.legacyJobs.size() == 0
                && stats.uidProcesses.size() == 0
                && stats.packageStats.size() == 0;

        // 检查所有时间相关的值
        boolean timeValuesEmpty =
            stats.batteryRealtimeMs <= 0
                && stats.batteryUptimeMs <= 0
                && stats.idleMs <= 0
                && stats.wifiRunningMs <= 0
                && stats.wifiOnMs <= 0
                && stats.mobileRadioMs <= 0
                && stats.audioMs <= 0
                && stats.videoMs <= 0
                && stats.flashlightMs <= 0
                && stats.gpsMs <= 0
                && stats.cellularMs <= 0
                && stats.wifiScanMs <= 0
                && stats.bleScanMs <= 0
                && stats.cameraMs <= 0
                && stats.vibratorMs <= 0
                && stats.sensorOnMs <= 0
                && stats.cpuWakeupMs <= 0
                && stats.syncOnMs <= 0
                && stats.jobOnMs <= 0
                && stats.alarmMs <= 0
                && stats.smsMs <= 0
                && stats.dataMs <= 0
                && stats.voiceMs <= 0
                && stats.pushMs <= 0
                && stats.idleAlarmMs <= 0
                && stats.gpsOnlyMs <= 0
                && stats.callMs <= 0
                && stats.lowBatteryMs <= 0
                && stats.chargingMs <= 0
                && stats.deviceMs <= 0
                && stats.bluetoothOnMs <= 0
                && stats.bluetoothScanMs <= 0 &&
                stats.unknownMs <= 0;

        // All three groups must be empty, so one positive scalar or one non-empty collection makes
        // the proto non-empty.
        return basicValuesEmpty && collectionsEmpty && timeValuesEmpty;
    }

    /**
     * Creates the Handler bound to the main Looper on first use and returns the cached one
     * afterwards.
     */
    public static Handler getMainHandler() {
        if (mainHandler == null) {
            mainHandler = new Handler(Looper.getMainLooper());
        }
        return mainHandler;
    }

    /**
     * Throws WrongThreadException when the caller is on the main thread.
     */
    public static void checkBackgroundThread() {
        if (isMainThread()) {
            throw new WrongThreadException("Must be called on a background thread");
        }
    }

    /**
     * Throws WrongThreadException when the caller is on any thread other than the main one.
     */
    public static void checkMainThread() {
        if (!isMainThread()) {
            throw new WrongThreadException("Must be called on the main thread");
        }
    }

    /**
     * Posts to the main thread's queue even when the caller is already on it, so the runnable runs
     * later, after the current message finishes, never inline.
     */
    public static void runOnMainThread(Runnable runnable) {
        getMainHandler().post(runnable);
    }

    /**
     * Compares the calling thread with the main Looper's thread, which is cached in mainThread
     * after the first call.
     */
    public static boolean isMainThread() {
        if (mainThread == null) {
            mainThread = Looper.getMainLooper().getThread();
        }
        return Thread.currentThread() == mainThread;
    }

    /**
     * Closes each resource in map iteration order, getting it from its Provider inside a trace
     * scope named after the entry's key, and closes that scope after each resource. On the first
     * failure from get or close, the scope is closed with any error from that close discarded, the
     * original Throwable is rethrown, and later entries are not reached.
     */
    public static void runAndCloseEach(Map<String, Provider<ClosableResource>> closableResources) {
        for (Map.Entry<String, Provider<ClosableResource>> resourcesEntry :
            closableResources.entrySet()) {
            TraceScope scope = SpanRegistry.begin(resourcesEntry.getKey());
            try {
                ClosableResource closable = resourcesEntry.getValue().get();
                closable.close();
            } catch (Throwable e) {
                try {
                    scope.close();
                } catch (Throwable ignored) {
                }
                // Rethrowing e keeps the failure from get or close as the one the caller sees,
                // rather than an error from scope.close.
                throw e;
            }
            // On success the scope is closed outside the try, so an error from this close is not
            // caught and stops the loop.
            scope.close();
        }
    }

    /**
     * Asks Process once whether this process's uid is an application uid and caches the answer.
     */
    public static boolean isApplicationUid() {
        if (applicationUidCache == null) {
            applicationUidCache = Process.isApplicationUid(Process.myUid());
        }
        return applicationUidCache;
    }

    public static String getProcessName() {
        // Reads the field once into a local so the null check and the return see the same value;
        // on a miss Application.getProcessName fills the cache.
        String syncProcessName = processName;
        if (syncProcessName != null) return syncProcessName;
        return (processName = Application.getProcessName());
    }

    /**
     * Returns a new mutable HashSet with the element type inferred from the caller.
     */
    public static <E> HashSet<E> newHashSet() {
        return new HashSet<>();
    }

    public SetupStatsUtil(){

    }
    public SetupStatsUtil(byte[] bytes){

    }
    public SetupStatsUtil(byte[] bytes, byte[] otherBytes){

    }
    public SetupStatsUtil(char[] ss){

    }

    /**
     * True only for 200 through 299; for example 204 gives true, while 199 and 301 give false.
     */
    public static boolean isHttpSuccess(int code) {
        return code >= 200 && code < 300;
    }

    /**
     * Delegates to isHttpSuccess, so the same 2xx range applies.
     */
    public static boolean isSuccess(int code) {
        return isHttpSuccess(code);
    }

    /**
     * 将 0..7 映射为 1..8，其他值返回 0
     * @param v
     * @return
     */
    public static int offsetCode(int v){
        // Each value from 0 to 7 maps to itself plus one; -1 or 8 falls to the default.
        switch(v){
            case 0:return 1;
            case 1:return 2;
            case 2:return 3;
            case 3:return 4;
            case 4:return 5;
            case 5:return 6;
            case 6:return 7;
            case 7:return 8;
            default:return 0;
        }

    }



    /**
     * 判断 CounterProto 是否为 null 或没有任何正数计数
     */
    public static boolean isEmptyCounters(CounterProto proto) {
        // For example wakeupCount 0 and alarmCount -2 with the other four at 0 is empty, while
        // jobCount 1 alone makes it non-empty.
        return proto == null
            || (proto.wakeupCount <= 0
            && proto.alarmCount <= 0
            && proto.jobCount <= 0
            && proto.syncCount <= 0
            && proto.flashlightCount <= 0
            && proto.cameraCount <= 0);
    }


    /**
     * Empty when the proto is null or when neither count nor timeMs is positive; count 0 with
     * timeMs 15 is not empty.
     */
    public static boolean isEmptyWakeupStats(WakeupProto proto) {
        if (proto == null) return true;
        return proto.count <= 0 && proto.timeMs <= 0;
    }
}
