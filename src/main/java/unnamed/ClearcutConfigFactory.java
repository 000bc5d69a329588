/*
 * Builds a new ClearcutConfig on each get from five injected providers. It does not call get on
 * the four optional providers: it casts them to DelegateHolder and reads their delegate field, and
 * it casts the context provider to ContextModule. A provider of any other type makes get throw
 * ClassCastException.
 */
package unnamed;

import android.content.Context;

public final class ClearcutConfigFactory implements InstanceFactory<ClearcutConfig> {
   private final InstanceProvider<Context> contextProvider;
   private final InstanceProvider<OptionalValue<Boolean>> defaultEnabledProvider;
   private final InstanceProvider<OptionalValue<ExperimentFlagSource>> rolloutProvider;
   private final InstanceProvider<OptionalValue<IntegerListFlagSource>> rolloutLogSourcesProvider;
   private final InstanceProvider<OptionalValue<StringFlagSource>> stringFlagSourceProvider;

   public ClearcutConfigFactory(InstanceProvider<Context> contextProvider, InstanceProvider stringFlagSourceProvider, InstanceProvider rolloutLogSourcesProvider, InstanceProvider rolloutProvider, InstanceProvider defaultEnabledProvider) {
      this.contextProvider = contextProvider;
      this.stringFlagSourceProvider = stringFlagSourceProvider;
      this.rolloutLogSourcesProvider = rolloutLogSourcesProvider;
      this.rolloutProvider = rolloutProvider;
      this.defaultEnabledProvider = defaultEnabledProvider;
   }

   @Override
   public final ClearcutConfig get() {
      Context context = ((ContextModule) this.contextProvider).get();
      // The delegates are read as raw OptionalValue and passed on unchecked, so each must hold the
      // type the ClearcutConfig constructor expects in that position; for example, the last one
      // must hold a Boolean.
      OptionalValue stringFlagSource = (OptionalValue) ((DelegateHolder) this.stringFlagSourceProvider).delegate;
      OptionalValue rolloutLogSources = (OptionalValue) ((DelegateHolder) this.rolloutLogSourcesProvider).delegate;
      OptionalValue rollout = (OptionalValue) ((DelegateHolder) this.rolloutProvider).delegate;
      OptionalValue defaultEnabled = (OptionalValue) ((DelegateHolder) this.defaultEnabledProvider).delegate;
      return new ClearcutConfig(context, stringFlagSource, rolloutLogSources, rollout, defaultEnabled);
   }
}
