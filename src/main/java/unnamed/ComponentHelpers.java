/*
 * Holds static helpers for dependency lookup plus two standalone integer conversions.
 * getEntryPointFromContext goes from any Context to its Application through findApplication.
 * getEntryPoint then casts that holder, or the component it delegates to, to the requested
 * entry-point interface. createActivityFactory uses the same lookup on an activity to build a
 * view-model factory that also receives the activity's intent extras. castToInt and forNumber do
 * not depend on the lookup helpers.
 */
package unnamed;

import android.app.Application;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;

import java.lang.annotation.Annotation;
import java.util.Set;

public final class ComponentHelpers
{
    public static volatile ServiceMethod<ServiceRequest, ServiceResponse> serviceMethod;
    public static Thread thread;

    private ComponentHelpers() {
    }
    
    /**
     * Uses the caller's factory when one is given; otherwise it builds a SavedStateFactory from
     * the injected application, the activity and its extras. The extras are null when the activity
     * has no intent.
     */
    public static ViewModelFactory createActivityFactory(BaseActivity componentActivity, ViewModelFactory viewModelFactory) {
        final FactoryDependencies dependencies = getEntryPoint(componentActivity, ViewModelFactoriesEntryPoint.class).getFactoryDependencies();
        Bundle extras;
        if (componentActivity.getIntent() != null) {
            extras = componentActivity.getIntent().getExtras();
        }
        else {
            extras = null;
        }
        ViewModelFactory factory;
        if ((factory = viewModelFactory) == null) {
            factory = new SavedStateFactory((Application)dependencies.application, componentActivity, extras);
        }
        return new InjectingViewModelFactory(componentActivity, extras, (Set)dependencies.viewModelKeys, factory, (ViewModelComponentProvider)dependencies.componentBuilder, null, null);
    }
    
    public static Application findApplication(final Context context) {
        if (!(context instanceof Application)) {
            Context baseContext;
            // Walks the wrapper chain through getBaseContext. A context that is neither an
            // Application nor a ContextWrapper skips the loop and goes straight to the exception.
            for (baseContext = context; baseContext instanceof ContextWrapper; baseContext = ((ContextWrapper)baseContext).getBaseContext()) {
                if (baseContext instanceof Application) {
                    return (Application)baseContext;
                }
            }
            final String value = String.valueOf(context);
            final StringBuilder sb = new StringBuilder(value.length() + 55);
            sb.append("Could not find an Application in the given context: ");
            sb.append(value);
            throw new IllegalStateException(sb.toString());
        }
        return (Application)context;
    }
    
    public static <T> T getEntryPoint(final Object o, final Class<T> clazz) {
        if (o instanceof ComponentHolder) {
            // For holders that also implement EarlyEntryPointHolder, this scans the interface's
            // annotations by canonical name. When @EarlyEntryPoint is present, it hands
            // FutureUtils.checkState a false condition.
            if (o instanceof EarlyEntryPointHolder) {
                boolean isEarlyEntryPoint = false;
                final Annotation[] annotations = clazz.getAnnotations();
                for (int length = annotations.length, i = 0; i < length; ++i) {
                    if (annotations[i].annotationType().getCanonicalName().contentEquals("dagger.hilt.android.EarlyEntryPoint")) {
                        isEarlyEntryPoint = true;
                        break;
                    }
                }
                FutureUtils.checkState(!isEarlyEntryPoint, "Interface, %s, annotated with @EarlyEntryPoint should be called with EarlyEntryPoints.get() rather than EntryPoints.get()", clazz.getCanonicalName());
            }
            return clazz.cast(o);
        }
        if (o instanceof DelegatingComponentHolder) {
            // Delegating holders are unwrapped recursively until a ComponentHolder is reached or
            // the chain ends at the exception below.
            return getEntryPoint((Object)((DelegatingComponentHolder)o).getComponent(), clazz);
        }
        // A null o fails both instanceof tests and reaches this line, where o.getClass() throws
        // NullPointerException instead.
        throw new IllegalStateException(String.format("Given component holder %s does not implement %s or %s", o.getClass(), ComponentHolder.class, DelegatingComponentHolder.class));
    }

    public static int castToInt(final long l) {
        // Example: 2147483647L is returned unchanged, while 2147483648L or -2147483649L throws
        // rather than wrapping silently as a plain (int) cast would.
        if (l > 2147483647L || l < -2147483648L) {
            final StringBuilder sb = new StringBuilder(98);
            sb.append("A cast to int has gone wrong. Please contact the mp4parser discussion group (");
            sb.append(l);
            sb.append(")");
            throw new RuntimeException(sb.toString());
        }
        return (int)l;
    }
    
    public static <T> T getEntryPointFromContext(final Context context, final Class<T> clazz) {
        // Starting from getApplicationContext lets activity and service contexts resolve to the
        // same Application.
        return getEntryPoint(findApplication(context.getApplicationContext()), clazz);
    }

    public static int forNumber(final int number) {
        // Maps 0 through 14 onto 1 through 15, so 3 gives 4; any other input, such as 15 or -1,
        // gives 0.
        switch (number) {
            case 0: {
                return 1;
            }
            case 1: {
                return 2;
            }
            case 2: {
                return 3;
            }
            case 3: {
                return 4;
            }
            case 4: {
                return 5;
            }
            case 5: {
                return 6;
            }
            case 6: {
                return 7;
            }
            case 7: {
                return 8;
            }
            case 8: {
                return 9;
            }
            case 9: {
                return 10;
            }
            case 10: {
                return 11;
            }
            case 11: {
                return 12;
            }
            case 12: {
                return 13;
            }
            case 13: {
                return 14;
            }
            case 14: {
                return 15;
            }
            default: {
                return 0;
            }
        }
    }
}
