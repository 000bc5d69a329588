package unnamed;

import java.lang.reflect.Method;

/**
 * The reflective call of {@link ReflectionUtil} under the name invokeMethod; its failures are
 * ReflectionFailedExceptions.
 */
public final class ReflectionHelper extends ReflectionUtil {

    private ReflectionHelper() {
    }

    public static <T> T invokeMethod(Object target, String name, Class<T> resultType, Object... args)
            throws ReflectiveOperationException {
        try {
            return invoke(target, name, resultType, args);
        } catch (ReflectionFailedException e) {
            throw e;
        } catch (ReflectionException e) {
            // Other ReflectionExceptions are converted and keep only their message, not the cause.
            // ReflectiveOperationException passes through unchanged.
            throw new ReflectionFailedException(e.getMessage());
        }
    }
}
