/*
 * Converts between JSON text and Java objects by reflection over org.json values. Reading goes
 * from parse to fromJson to convertIn, which dispatches on the target's raw type and recurses
 * through arrays, lists and maps, and into readObject for model classes. Writing goes from toJson
 * to convertOut, which walks values the other way and builds org.json values whose text is the
 * result. The longAsString flag travels down both recursions from a JsonLong field: when reading
 * it applies to longs, and when writing it applies to every number. The class keeps no instance
 * state between calls.
 */
package unnamed;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.GenericArrayType;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Maps JSON text to model objects and back. A model's keys are its {@link JsonField} fields, by
 * field name; lists and maps take their element types from the field's generic type; a
 * {@link JsonLong} field is written as a string and read from a string or a number. A key that is
 * absent leaves its field unset (null).
 */
public final class DefaultJsonFactory {
    public static final DefaultJsonFactory INSTANCE = new DefaultJsonFactory();

    public DefaultJsonFactory() {}

    /** Reads the whole stream as UTF-8 JSON into a new instance of the type. */
    public <T> T parse(InputStream in, Class<T> type) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        // The stream is read to its end but not closed here; closing stays with the caller.
        for (int n; (n = in.read(buffer)) != -1; ) {
            bytes.write(buffer, 0, n);
        }
        return fromJson(new String(bytes.toByteArray(), StandardCharsets.UTF_8), type);
    }

    public <T> T fromJson(String json, Class<T> type) throws IOException {
        try {
            // A JSON null at the top level converts to null, which cast lets through.
            return type.cast(convertIn(new JSONTokener(json).nextValue(), type, false));
        } catch (JSONException | RuntimeException e) {
            throw new IOException("Cannot read " + type.getSimpleName() + " from JSON", e);
        }
    }

    public String toJson(Object value) {
        // String.valueOf of the converted value: an object or array gives its JSON text, a String
        // gives itself without quotes, and null gives the text null.
        return String.valueOf(convertOut(value, false));
    }

    /** The field declared for a JSON key in the class or its superclasses; null if none. */
    static Field findField(Class<?> type, String key) {
        // The subclass is searched before its superclasses, so a subclass field hides a field of
        // the same name further up.
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(JsonField.class) && field.getName().equals(key)) {
                    // Lets readObject set private fields.
                    field.setAccessible(true);
                    return field;
                }
            }
        }
        return null;
    }

    private static List<Field> keyFields(Class<?> type) {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = type; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                // Static fields are skipped, so only instance state is written.
                if (field.isAnnotationPresent(JsonField.class) && !Modifier.isStatic(field.getModifiers())) {
                    field.setAccessible(true);
                    fields.add(field);
                }
            }
        }
        return fields;
    }

    /**
     * For example, List<String> gives List, and List<String>[] gives List[].class; a type variable
     * or wildcard falls back to Object.
     */
    private static Class<?> rawType(Type type) {
        if (type instanceof Class) {
            return (Class<?>) type;
        }
        if (type instanceof ParameterizedType) {
            return (Class<?>) ((ParameterizedType) type).getRawType();
        }
        if (type instanceof GenericArrayType) {
            return Array.newInstance(rawType(((GenericArrayType) type).getGenericComponentType()), 0).getClass();
        }
        return Object.class;
    }

    /**
     * A raw List or Map, or any type without type arguments, gives Object, so its elements are
     * converted by their JSON kind alone.
     */
    private static Type typeArgument(Type type, int index) {
        return type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[index] : Object.class;
    }

    private static Object convertIn(Object json, Type type, boolean longAsString) throws JSONException {
        // A Java null and a JSON null both give null, so an explicit null leaves a field as it
        // would be if the key were absent, apart from the primitive case in readObject.
        if (json == null || json == JSONObject.NULL) {
            return null;
        }
        Class<?> raw = rawType(type);
        // Strings and parsed numbers come from this text; for example, the JSON number 42 read
        // into a String field becomes "42".
        String text = json.toString();
        if (raw == String.class) {
            return text;
        }
        if (raw == Boolean.class || raw == boolean.class) {
            // From text, only "true" (in any case) gives true; any other text, such as "yes",
            // gives false.
            return json instanceof Boolean ? json : Boolean.valueOf(text);
        }
        if (raw == Integer.class || raw == int.class) {
            // A number is truncated, so 3.9 becomes 3; text must parse as an integer or
            // NumberFormatException is thrown.
            return json instanceof Number ? ((Number) json).intValue() : Integer.valueOf(text);
        }
        if (raw == Long.class || raw == long.class) {
            // With longAsString set, even a JSON number is reparsed from its text, so a value such
            // as 1.5 throws instead of being truncated.
            return json instanceof Number && !longAsString ? ((Number) json).longValue() : Long.valueOf(text);
        }
        if (raw == Double.class || raw == double.class) {
            return json instanceof Number ? ((Number) json).doubleValue() : Double.valueOf(text);
        }
        if (raw == Float.class || raw == float.class) {
            return json instanceof Number ? ((Number) json).floatValue() : Float.valueOf(text);
        }
        if (raw == BigInteger.class) {
            return new BigInteger(text);
        }
        if (raw == BigDecimal.class) {
            return new BigDecimal(text);
        }
        if (raw.isEnum()) {
            // Constants are matched by exact name; an unknown name gives null rather than an
            // error.
            for (Object constant : raw.getEnumConstants()) {
                if (((Enum<?>) constant).name().equals(text)) {
                    return constant;
                }
            }
            return null;
        }
        if (json instanceof JSONArray) {
            JSONArray array = (JSONArray) json;
            // A Java array target gets a typed array of the same length; any other target,
            // including Object, gets an ArrayList.
            if (raw.isArray()) {
                Object result = Array.newInstance(raw.getComponentType(), array.length());
                for (int i = 0; i < array.length(); i++) {
                    Array.set(result, i, convertIn(array.get(i), raw.getComponentType(), longAsString));
                }
                return result;
            }
            Type elementType = typeArgument(type, 0);
            List<Object> list = new ArrayList<>();
            for (int i = 0; i < array.length(); i++) {
                list.add(convertIn(array.get(i), elementType, longAsString));
            }
            return list;
        }
        if (json instanceof JSONObject) {
            JSONObject object = (JSONObject) json;
            // An Object target also becomes a map whose values are converted as Object, so nested
            // objects become nested LinkedHashMaps in the order keys() yields them.
            if (raw == Object.class || Map.class.isAssignableFrom(raw)) {
                Type valueType = Map.class.isAssignableFrom(raw) ? typeArgument(type, 1) : Object.class;
                Map<String, Object> map = new LinkedHashMap<>();
                for (Iterator<String> keys = object.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    map.put(key, convertIn(object.get(key), valueType, longAsString));
                }
                return map;
            }
            // Any other class is read as a model object.
            return readObject(object, raw);
        }
        // A value that fits no case, such as a string for a List field, is returned unchanged, and
        // a mismatch then fails in field.set or in cast.
        return json;
    }

    private static Object readObject(JSONObject json, Class<?> type) throws JSONException {
        Object instance;
        try {
            // Needs a no-argument constructor, which may be private; without one, the
            // IllegalArgumentException becomes an IOException in fromJson.
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            instance = constructor.newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot make " + type.getName(), e);
        }
        for (Iterator<String> keys = json.keys(); keys.hasNext(); ) {
            String key = keys.next();
            // A key without a field is stored in unknownKeys when the instance is a BaseModel, so
            // that toJson can write it back; otherwise the key is dropped.
            Field field = findField(type, key);
            try {
                if (field != null) {
                    // The JsonLong flag is taken from this field and passed down to its elements.
                    Object value = convertIn(json.get(key), field.getGenericType(), field.isAnnotationPresent(JsonLong.class));
                    // A null for a primitive field is skipped, so the field keeps its default,
                    // such as 0 or false, instead of failing in set.
                    if (value != null || !field.getType().isPrimitive()) {
                        field.set(instance, value);
                    }
                } else if (instance instanceof BaseModel) {
                    ((BaseModel) instance).unknownKeys.put(key, convertIn(json.get(key), Object.class, false));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return instance;
    }

    private static Object convertOut(Object value, boolean longAsString) {
        if (value == null) {
            // A null in a list or map becomes JSON null; null fields never reach here because the
            // field loop skips them.
            return JSONObject.NULL;
        }
        if (value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Number) {
            // With longAsString, every number is written as its decimal text; for example, 42L
            // becomes "42".
            return longAsString ? value.toString() : value;
        }
        if (value instanceof Enum) {
            // Written by name, which is the form convertIn matches when reading an enum back.
            return ((Enum<?>) value).name();
        }
        if (value instanceof Collection) {
            JSONArray array = new JSONArray();
            for (Object element : (Collection<?>) value) {
                array.put(convertOut(element, longAsString));
            }
            return array;
        }
        if (value.getClass().isArray()) {
            JSONArray array = new JSONArray();
            for (int i = 0; i < Array.getLength(value); i++) {
                array.put(convertOut(Array.get(value, i), longAsString));
            }
            return array;
        }
        // Anything else becomes a JSON object: a Map by its entries, with keys turned into
        // strings, and otherwise a model by its JsonField fields.
        JSONObject object = new JSONObject();
        try {
            if (value instanceof Map) {
                for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                    object.put(String.valueOf(entry.getKey()), convertOut(entry.getValue(), longAsString));
                }
                return object;
            }
            for (Field field : keyFields(value.getClass())) {
                Object fieldValue = field.get(value);
                // Null fields are left out rather than written as null, so reading the result back
                // leaves them unset.
                if (fieldValue != null) {
                    object.put(field.getName(), convertOut(fieldValue, field.isAnnotationPresent(JsonLong.class)));
                }
            }
            // Unknown keys are written after the fields, and put replaces, so an unknown key that
            // shares a field's name wins.
            if (value instanceof BaseModel) {
                for (Map.Entry<String, Object> entry : ((BaseModel) value).unknownKeys.entrySet()) {
                    object.put(entry.getKey(), convertOut(entry.getValue(), false));
                }
            }
        } catch (JSONException | IllegalAccessException e) {
            // Checked exceptions are wrapped unchecked because toJson declares none.
            throw new IllegalStateException(e);
        }
        return object;
    }
}
