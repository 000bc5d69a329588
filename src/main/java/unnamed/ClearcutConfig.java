/*
 * Holds the fixed settings for sending performance metrics through Clearcut and turns them into a
 * PrimesConfig when asked. The constructor replaces each absent optional source with its default,
 * builds the client id from the app's package name, and keeps the three flag sources.
 * createConfigFuture then asks those sources for their futures, and once
 * FutureUtils.whenAllSucceed combines them, PrimesConfigCallable builds the config from the fixed
 * settings and whatever flag values it can read.
 */
package unnamed;

import android.content.Context;

import java.util.List;

final class ClearcutConfig implements ConfigSource {
   public final String clientId;
   public final boolean enabled;
   public final String logSource;
   private final ExperimentFlagSource rollout;
   private final IntegerListFlagSource rolloutLogSources;
   private final StringFlagSource stringFlagSource;

   public ClearcutConfig(Context context, OptionalValue<StringFlagSource> stringFlagSourceOption, OptionalValue<IntegerListFlagSource> rolloutLogSourcesOption, OptionalValue<ExperimentFlagSource> rolloutOption, OptionalValue<Boolean> enabledOption) {
      String packageName = context.getPackageName();
      StringFlagSource stringFlagSource = stringFlagSourceOption.orDefault(StringFlagSource.DEFAULT);
      IntegerListFlagSource rolloutLogSources = rolloutLogSourcesOption.orDefault(IntegerListFlagSource.DEFAULT);
      ExperimentFlagSource rollout = rolloutOption.orDefault(ExperimentFlagSource.DEFAULT);
      // A missing enabled option means disabled.
      boolean enabled = enabledOption.orDefault(false).booleanValue();
      this.logSource = "PIXEL_MIGRATE_ANDROID_PRIMES";
      this.stringFlagSource = stringFlagSource;
      this.rolloutLogSources = rolloutLogSources;
      this.rollout = rollout;
      this.enabled = enabled;
      // The client id is the fixed library prefix, a '#', then the package name, so package
      // com.example.app gives "com.google.android.libraries.performance.primes#com.example.app";
      // the builder capacity is exactly that length.
      StringBuilder clientIdBuilder = new StringBuilder(String.valueOf("com.google.android.libraries.performance.primes").length() + 1 + String.valueOf(packageName).length());
      clientIdBuilder.append("com.google.android.libraries.performance.primes");
      clientIdBuilder.append('#');
      clientIdBuilder.append(packageName);
      this.clientId = clientIdBuilder.toString();
   }

   @Override
   public final AsyncValue<PrimesConfig> createConfigFuture() {
      AsyncValue<OptionalValue<String>> primaryStringFuture = this.stringFlagSource.getPrimaryStringFuture();
      AsyncValue<List<Integer>> integerListFuture = this.rolloutLogSources.getIntegerListFuture();
      AsyncValue<OptionalValue<String>> secondaryStringFuture = this.rollout.getSecondaryStringFuture();
      // Each call starts fresh futures, and the same three futures go to the callable so it can
      // read their results after the combined future fires.
      return FutureUtils.whenAllSucceed(primaryStringFuture, integerListFuture, secondaryStringFuture).call(new PrimesConfigCallable(this, primaryStringFuture, integerListFuture, secondaryStringFuture), InlineExecutor.INSTANCE);
   }
}
