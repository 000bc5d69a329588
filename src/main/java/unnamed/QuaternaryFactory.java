/*
 * Works as one injection factory whose get uses the kind given at construction to choose among
 * five results built from up to four providers. Kinds 0 to 3 combine provider values directly.
 * Every other kind registers activity lifecycle callbacks with the application and returns a
 * handle that unregisters them. Providers are only stored at construction and are read when get
 * runs.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.util.Pair;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

/**
 * Factory of the app graph over four bindings; kind selects what it makes (see {@link
 * AppComponent}). The array argument of some constructors only tells them apart.
 */
public final class QuaternaryFactory implements Factory {
    /**
     * Selects the branch in get; any value other than 0 to 3 falls to the callback registration.
     */
    private final int kind;
    private final Provider first;
    private final Provider second;
    private final Provider third;
    private final Provider fourth;

    public QuaternaryFactory(Provider first, Provider second, Provider third, Provider fourth, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
    }

    public QuaternaryFactory(Provider first, Provider second, Provider third, Provider fourth, int kind, byte[] unused) {
        this(first, second, third, fourth, kind);
    }

    public QuaternaryFactory(Provider first, Provider second, Provider third, Provider fourth, int kind, char[] unused) {
        this(first, second, third, fourth, kind);
    }

    public QuaternaryFactory(Provider first, Provider second, Provider third, Provider fourth, int kind, short[] unused) {
        this(first, second, third, fourth, kind);
    }

    public QuaternaryFactory(Provider first, Provider second, Provider third, Provider fourth, int kind, int[] unused) {
        this(first, second, third, fourth, kind);
    }

    @Override
    public Object get() {
        // The casts throw ClassCastException when a kind is paired with providers of other types.
        // Kind 2 needs an OptionalValue from first; the default branch needs first to be a
        // ContextModule and second and third to supply Sets.
        switch (kind) {
            case 0:
                // The package metric is watched through its service.
                return second.get();
            case 1:
                // The startup metric service, made on first use.
                return new DeferredMetricService(DoubleCheck.lazy(first));
            case 2:
                // The trace metric service, when tracing is configured.
                return ((OptionalValue) first.get()).isPresent() ? FrozenSet.of(third.get()) : EmptySets.INSTANCE;
            case 3:
                return new FetchRequest(first.get(), second.get(), third.get(), fourth.get());
            default:
                return registerCallbacks(((ContextModule) first).get(), (Set) second.get(), (Set) third.get(),
                        (OptionalValue) fourth.get());
        }
    }

    /** Registers the bound activity callbacks with the application; closing unregisters them. */
    private static ClosableResource registerCallbacks(Context context, Set callbacks, Set activityCallbacks,
            OptionalValue<Pair<Application.ActivityLifecycleCallbacks, Application.ActivityLifecycleCallbacks>> pair) {
        // The context's application context must be an Application, or the cast throws.
        Application application = (Application) context.getApplicationContext();
        List<Application.ActivityLifecycleCallbacks> all = new ArrayList<>();
        all.addAll(callbacks);
        all.addAll(activityCallbacks);
        if (pair.isPresent()) {
            all.add(pair.get().first);
            all.add(pair.get().second);
        }
        // Registers callbacks in list order: both sets, then the pair's first and second. A
        // callback found in both sets is registered twice, and the close handler unregisters it
        // twice.
        for (Application.ActivityLifecycleCallbacks callback : all) {
            application.registerActivityLifecycleCallbacks(callback);
        }
        // The handler captures this same list, so closing removes exactly the callbacks added
        // here.
        return () -> {
            for (Application.ActivityLifecycleCallbacks callback : all) {
                application.unregisterActivityLifecycleCallbacks(callback);
            }
        };
    }
}
