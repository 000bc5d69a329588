/*
 * Holds a configuration URI, key prefix, suffix and skipGservices choice, and passes itself to
 * every flag it builds. skipGservices() and withPrefix() return new factories and leave this one
 * unchanged. Each refuses to combine a non-empty prefix with skipping. The builders pair a value
 * type and default with a fixed boolean for Flag's factory methods: the three deprecated long,
 * string and boolean builders pass false, while the double, NoSkip, bytes and define builders pass
 * true.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;

/**
 * Creates flags of the supported value types for one configuration URI.
 */

public final class FlagFactory {
    public final Uri uri;

    public final String prefix;

    final String suffix;

    final boolean cacheable;

    final boolean hermetic;

    public final boolean skipGservices;

    final boolean enabled;

    final BiMap<Context, Boolean> contextFilter;

    /**
     * Always null, since it is final and initialized here.
     */
    final String prefixOverride = null;

    /**
     * Starts with an empty prefix and suffix and no skipping, so either skipGservices() or
     * withPrefix() may follow.
     */
    public FlagFactory(Uri uri) {
        this(uri, "", "", false);
    }

    /**
     * Allowed only while the prefix is empty. The copy keeps uri, prefix and suffix and turns
     * skipping on.
     */
    public final FlagFactory skipGservices() {
        if (!this.prefix.isEmpty()) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }

        return new FlagFactory(this.uri, this.prefix, this.suffix, true);
    }

    /**
     * Allowed only while skipping is off. The copy takes the new prefix and keeps skipping off.
     */
    public final FlagFactory withPrefix(String newPrefix) {
        if (this.skipGservices) {
            throw new IllegalStateException("Cannot set GServices prefix and skip GServices");
        }

        return new FlagFactory(this.uri, newPrefix, this.suffix, false);
    }

    @Deprecated
    public final Flag<Integer> getIntFlag(String name, int defaultValue) {
        return new IntFlag(this, name, Integer.valueOf(defaultValue));
    }

    @Deprecated
    public final Flag<Long> getLongFlag(String name, long defaultValue) {
        return Flag.createLong(this, name, Long.valueOf(defaultValue), false);
    }

    @Deprecated
    public final Flag<String> getStringFlag(String name, String defaultValue) {
        return Flag.createString(this, name, defaultValue, false);
    }

    @Deprecated
    public final Flag<Boolean> getBooleanFlag(String name, boolean defaultValue) {
        return Flag.createBoolean(this, name, Boolean.valueOf(defaultValue), false);
    }

    public final Flag<Double> getDoubleFlag(String name, double defaultValue) {
        // Passes true as the last argument, as the NoSkip and bytes builders do, unlike the
        // deprecated long, string and boolean builders.
        return Flag.createDouble(this, name, Double.valueOf(defaultValue), true);
    }

    public final Flag<Long> getLongFlagNoSkip(String name, long defaultValue) {
        return Flag.createLong(this, name, Long.valueOf(defaultValue), true);
    }

    public final Flag<String> getStringFlagNoSkip(String name, String defaultValue) {
        return Flag.createString(this, name, defaultValue, true);
    }

    public final Flag<Boolean> getBooleanFlagNoSkip(String name, boolean defaultValue) {
        return Flag.createBoolean(this, name, Boolean.valueOf(defaultValue), true);
    }

    public final <T> Flag<T> getBytesFlag(String name, T defaultValue, BytesConverter<T> converter) {
        return Flag.createBytes(this, name, defaultValue, converter, true);
    }

    /** The define* builders are the NoSkip builders under the names the flag classes use. */
    public final Flag<Boolean> defineBoolean(String name, boolean defaultValue) {
        return getBooleanFlagNoSkip(name, defaultValue);
    }

    public final Flag<Long> defineLong(String name, long defaultValue) {
        return getLongFlagNoSkip(name, defaultValue);
    }

    public final Flag<String> defineString(String name, String defaultValue) {
        return getStringFlagNoSkip(name, defaultValue);
    }

    public final <T> Flag<T> defineProto(String name, T defaultValue, BytesConverter<T> converter) {
        return getBytesFlag(name, defaultValue, converter);
    }

    /**
     * The only constructor that assigns fields. cacheable, hermetic and enabled always end up
     * false, and contextFilter always ends up null.
     */
    public FlagFactory(Uri uri, String prefix, String suffix, boolean skipGservices) {
        this.cacheable = false;
        this.hermetic = false;
        this.enabled = false;
        this.contextFilter = null;
        this.uri = uri;
        this.prefix = prefix;
        this.suffix = suffix;
        this.skipGservices = skipGservices;
    }
}
