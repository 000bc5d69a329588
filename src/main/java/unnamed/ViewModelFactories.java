/*
 * Builds an activity's view model factory from the dependencies its component's entry point
 * supplies, the activity's intent extras and a delegate factory.
 */
package unnamed;

import android.os.Bundle;

import java.util.Set;

/** Makes the view model factory of an activity from what its component gives. */
public final class ViewModelFactories {
    private ViewModelFactories() {}

    public static ViewModelFactory createFactory(HostActivity activity, ViewModelFactory delegate) {
        FactoryDependencies dependencies =
                ComponentHelpers.getEntryPoint(activity, ViewModelFactoriesEntryPoint.class).getFactoryDependencies();
        // An activity with no intent gets null extras instead of a NullPointerException.
        Bundle extras = activity.getIntent() != null ? activity.getIntent().getExtras() : null;
        return new InjectingViewModelFactory(activity, extras, (Set) dependencies.viewModelKeys, delegate,
                (ViewModelComponentProvider) dependencies.componentBuilder, null, null);
    }
}
