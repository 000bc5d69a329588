/*
 * Finds a method by name and by the runtime types of the arguments, then calls it and checks the
 * result's type. find walks from the target's class up through its superclasses, boxed makes
 * primitive types comparable with boxed values, and invoke joins the two, throwing
 * ReflectionException when nothing fits or the result has the wrong type.
 */
package unnamed;

import java.lang.reflect.Method;

/**
 * Calls methods by name through reflection, for platform methods missing from the SDK at hand.
 */
public class ReflectionUtil {

    ReflectionUtil() {
    }

    /**
     * Class.isInstance is false for every value when the class is primitive, so parameter and
     * result types are mapped to their wrappers first, for example int.class becomes
     * Integer.class.
     */
    private static Class<?> boxed(Class<?> type) {
        if (!type.isPrimitive()) {
            return type;
        }
        if (type == int.class) return Integer.class;
        if (type == long.class) return Long.class;
        if (type == boolean.class) return Boolean.class;
        if (type == byte.class) return Byte.class;
        if (type == short.class) return Short.class;
        if (type == char.class) return Character.class;
        if (type == float.class) return Float.class;
        if (type == double.class) return Double.class;
        // Only void.class is left here, and it maps to Void.
        return Void.class;
    }

    static Method find(Class<?> type, String name, Object[] args) {
        // Declared methods include private ones, and each superclass is searched in turn, so a
        // subclass's match is found before the parent's.
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            for (Method method : c.getDeclaredMethods()) {
                // The name and the parameter count must both match before any types are compared.
                if (!method.getName().equals(name) || method.getParameterCount() != args.length) {
                    continue;
                }
                Class<?>[] params = method.getParameterTypes();
                boolean fits = true;
                for (int i = 0; i < args.length && fits; i++) {
                    // A null argument fits any non-primitive parameter. Otherwise the value must
                    // be an instance of the boxed parameter type, so an Integer 5 fits an int or a
                    // Number parameter.
                    fits = args[i] == null ? !params[i].isPrimitive() : boxed(params[i]).isInstance(args[i]);
                }
                // The first method that fits wins, even if several overloads would accept these
                // arguments.
                if (fits) {
                    return method;
                }
            }
        }
        return null;
    }

    /**
     * Calls target.name(args) and gives its result as resultType; fails with a
     * ReflectionException when no method fits or the result is of another type.
     */
    public static <T> T invoke(Object target, String name, Class<T> resultType, Object... args)
            throws ReflectiveOperationException {
        Method method = find(target.getClass(), name, args);
        if (method == null) {
            throw new ReflectionException("No method " + name + " with " + args.length
                    + " fitting arguments in " + target.getClass().getName());
        }
        // setAccessible lets private or hidden methods found by find be called.
        method.setAccessible(true);
        Object result = method.invoke(target, args);
        // A null result always passes. For a primitive resultType such as long.class, the boxed
        // Long result is accepted.
        if (result != null && !boxed(resultType).isInstance(result)) {
            throw new ReflectionException(name + " returned " + result.getClass().getName()
                    + ", not " + resultType.getName());
        }
        return (T) result;
    }
}
