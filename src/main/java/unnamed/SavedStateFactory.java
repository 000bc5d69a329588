package unnamed;

import android.app.Application;
import android.os.Bundle;

import java.lang.reflect.Constructor;

/**
 * Default view-model factory of an activity: makes a model through its constructor that takes the
 * application, or else through its constructor with no arguments.
 */
public final class SavedStateFactory implements ViewModelFactory {
    private final Application application;

    /** The app's models take no saved state, so the owner and its default arguments go unused. */
    public SavedStateFactory(Application application, HostActivity owner, Bundle defaultArgs) {
        this.application = application;
    }

    @Override
    public <T> T create(Class<T> modelClass) {
        try {
            for (Constructor<?> constructor : modelClass.getConstructors()) {
                Class<?>[] types = constructor.getParameterTypes();
                // The first public one-argument constructor that accepts the application wins; its
                // parameter may be Application or any supertype of it.
                if (types.length == 1 && types[0].isInstance(application)) {
                    return modelClass.cast(constructor.newInstance(application));
                }
            }
            // Fallback needs a public no-argument constructor; without one, NoSuchMethodException
            // ends in the IllegalStateException below.
            return modelClass.getConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            // Exceptions thrown by the model's constructor arrive here wrapped in
            // InvocationTargetException.
            throw new IllegalStateException("Cannot create an instance of " + modelClass, e);
        }
    }
}
