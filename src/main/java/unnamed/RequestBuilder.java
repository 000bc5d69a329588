package unnamed;

import java.util.Collections;

/** Builds one call to a services API: what it runs, the features it needs and its method key. */
public final class RequestBuilder {
    /** The call to run, under the names the callers use for it. */
    public Object body;
    public Object operation;
    public Object call;
    public Object scope;
    /** The API features the call needs. */
    public ApiScope[] scopes;
    public ApiScope[] features;
    public ApiScope[] options;
    public int methodKey;
    public int apiCode;
    /**
     * True unless prepare() has been called.
     */
    private boolean autoResolveMissingFeatures = true;

    /** The call fails at once when a feature is missing, rather than the service being updated. */
    public final void prepare() {
        autoResolveMissingFeatures = false;
    }

    public final Call build() {
        // The first non-null of body, operation and call wins. If all three are null, the call
        // carries null.
        Object runnable = body != null ? body : operation != null ? operation : call;
        // The same order for the needed features: scopes, then features, then options.
        ApiScope[] needed = scopes != null ? scopes : features != null ? features : options;
        // Zero counts as unset, so a methodKey of 0 falls back to apiCode.
        return new Call(runnable, scope, needed, methodKey != 0 ? methodKey : apiCode, autoResolveMissingFeatures);
    }

    /** A built call. */
    public static final class Call extends ApiRequest {
        public final Object call;
        public final Object scope;
        public final ApiScope[] features;
        public final int methodKey;
        public final boolean autoResolveMissingFeatures;

        Call(Object call, Object scope, ApiScope[] features, int methodKey, boolean autoResolveMissingFeatures) {
            super(Collections.emptyList());
            this.call = call;
            this.scope = scope;
            this.features = features;
            this.methodKey = methodKey;
            this.autoResolveMissingFeatures = autoResolveMissingFeatures;
        }
    }
}
