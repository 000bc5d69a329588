/*
 * Value object pairing an Android Context with an optional holder of hermetic overrides. equals,
 * hashCode and toString are built from both fields. The two-argument constructor rejects a null
 * context.
 */
package unnamed;

import android.content.Context;

final class FlagsContext {
    public Context context;
    public Optional hermeticFileOverrides;

    public FlagsContext(Context context, Optional<Lazy<HermeticOverrides>> hermeticFileOverrides) {
        if (context == null) {
            throw new NullPointerException("Null context");
        }
        this.context = context;
        this.hermeticFileOverrides = hermeticFileOverrides;
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        }
        if (o instanceof FlagsContext) {
            FlagsContext other = (FlagsContext) o;
            if (context.equals(other.context)) {
                Optional overrides = this.hermeticFileOverrides;
                Optional otherOverrides = other.hermeticFileOverrides;
                // Two null override fields count as equal, matching the 0 that hashCode uses for
                // null.
                if (overrides == null ? otherOverrides == null : overrides.equals(otherOverrides)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // 0xf4243 is 1000003, so the hash is ((contextHash ^ 1000003) * 1000003) ^ overridesHash.
        // Equal objects therefore get equal hashes.
        int hash = (context.hashCode() ^ 0xf4243) * 1000003;
        Optional overrides = this.hermeticFileOverrides;
        return hash ^ (overrides == null ? 0 : overrides.hashCode());
    }

    @Override
    public final String toString() {
        String contextText = context.toString();
        String overridesText = String.valueOf(hermeticFileOverrides);
        int overridesLength = String.valueOf(overridesText).length();
        // A capacity of 46 is "FlagsContext{context=" (21) plus ", hermeticFileOverrides=" (24)
        // plus "}" (1).
        return new StringBuilder(contextText.length() + 46 + overridesLength).append("FlagsContext{context=").append(contextText)
                .append(", hermeticFileOverrides=").append(overridesText).append("}").toString();
    }

    /**
     * Leaves both fields null. context must be assigned before equals, hashCode or toString runs,
     * since each one dereferences it.
     */
    public FlagsContext() {}
}
