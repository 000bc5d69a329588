package unnamed;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.List;
import java.util.Objects;

/**
 * Reads and writes the Java fields of a message by name, for the builders' typed accessors
 * (setX, addX, addAllX, getX). A name finds the field of that name, with a trailing "_", or its
 * plural (entry: entries); a message without such a field is an error that names it. Also merges
 * one message's set fields into another, as a protobuf merge does, and compares and hashes them.
 */
final class MessageFields {
  /**
   * The fields are collected once per message class and cached. ClassValue ties the cache to the
   * class.
   */
  private static final ClassValue<Field[]> FIELDS = new ClassValue<Field[]>() {
    @Override
    protected Field[] computeValue(Class<?> type) {
      List<Field> fields = new ArrayList<>();
      // Stops at ProtoMessage, so the runtime's own fields are never read, compared or merged.
      for (Class<?> c = type; c != ProtoMessage.class && c != Object.class; c = c.getSuperclass()) {
        for (Field field : c.getDeclaredFields()) {
          // A byte named initialized is the message's memoized initialization state, not a field.
          if (!Modifier.isStatic(field.getModifiers())
              && !(field.getType() == byte.class && field.getName().equals("initialized"))) {
            // Made accessible once here, so get and put can reach private fields.
            field.setAccessible(true);
            fields.add(field);
          }
        }
      }
      return fields.toArray(new Field[0]);
    }
  };

  private MessageFields() {
  }

  /** The field of that name, or (name null) the one repeated field holding elements of that type. */
  static Field find(ProtoMessage message, String name, Class<?> elementType) {
    Field[] fields = FIELDS.get(message.getClass());
    String type = message.getClass().getSimpleName();
    if (name != null) {
      // Plural forms: "entry" gives "entries", "class" gives "classes", and "item" gives "items".
      String plural = name.endsWith("y") ? name.substring(0, name.length() - 1) + "ies"
          : name.endsWith("s") ? name + "es" : name + "s";
      // The candidates are tried in this order, so an exact name wins over "name_" and over the
      // plural.
      for (String candidate : new String[] {name, name + "_", plural, plural + "_"}) {
        for (Field field : fields) {
          if (field.getName().equals(candidate)) {
            return field;
          }
        }
      }
      throw new IllegalArgumentException(type + " has no field " + name);
    }
    // Without a name, exactly one list field must hold the element type; none or several is an
    // error.
    Field found = null;
    for (Field field : fields) {
      // Only List fields whose generic argument equals elementType count; a subtype or supertype
      // does not match.
      if (List.class.isAssignableFrom(field.getType()) && field.getGenericType() instanceof ParameterizedType
          && ((ParameterizedType) field.getGenericType()).getActualTypeArguments()[0] == elementType) {
        if (found != null) {
          throw new IllegalArgumentException(type + " has several lists of " + elementType.getSimpleName());
        }
        found = field;
      }
    }
    if (found == null) {
      throw new IllegalArgumentException(type + " has no list of " + elementType.getSimpleName());
    }
    return found;
  }

  static Object get(ProtoMessage message, Field field) {
    try {
      return field.get(message);
    } catch (IllegalAccessException e) {
      // Access was granted when the fields were cached; a failure is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  static void put(ProtoMessage message, Field field, Object value) {
    try {
      field.set(message, value);
    } catch (IllegalAccessException e) {
      throw new IllegalStateException(e);
    }
  }

  /** Sets a field; a list value replaces a repeated field's elements; a message's own setter keeps its presence bit. */
  static void set(ProtoMessage message, Field field, Object value) {
    // The setter name for field "count" is "setCount"; for a field "name_" it is "setName_".
    String setter = "set" + Character.toUpperCase(field.getName().charAt(0)) + field.getName().substring(1);
    // Only a public one-argument setter declared by the message's own class is used.
    // getDeclaredMethods does not see superclass methods.
    for (Method method : message.getClass().getDeclaredMethods()) {
      if (method.getName().equals(setter) && method.getParameterCount() == 1 && Modifier.isPublic(method.getModifiers())) {
        try {
          method.invoke(message, value);
          return;
        } catch (ReflectiveOperationException e) {
          throw new IllegalStateException(e);
        }
      }
    }
    // Without a setter, a list value for a repeated field is copied into a new list of the field's
    // kind. Any other value is stored as it is.
    put(message, field, List.class.isAssignableFrom(field.getType()) && value instanceof Iterable
        ? newList(message, field, null, (Iterable<?>) value) : value);
  }

  /** The repeated field made mutable (a copy when it is shared or frozen), for adding or replacing elements. */
  static List<Object> mutableList(ProtoMessage message, Field field) {
    List<Object> list = (List<Object>) get(message, field);
    // A plain list or a frozen list is copied into a new mutable list and stored back. The caller
    // then never changes a shared or immutable list.
    if (!(list instanceof ProtoList) || !((ProtoList<?>) list).isMutable()) {
      list = newList(message, field, list, null);
      put(message, field, list);
    }
    return list;
  }

  /** A new mutable list of the field's kind holding the elements of first, then second. */
  private static List<Object> newList(ProtoMessage message, Field field, Iterable<?> first, Iterable<?> second) {
    // The default instance's value shows which list kind to make. A ProtoList default gives its
    // mutable copy; anything else gives an ArrayList.
    Object empty = get(message.getDefaultInstanceForType(), field);
    List<Object> list = empty instanceof ProtoList
        ? (List<Object>) ((ProtoList<?>) empty).mutableCopyWithCapacity(10) : new ArrayList<>();
    // The elements of first come before those of second; a null source is skipped.
    for (Iterable<?> values : new Iterable<?>[] {first, second}) {
      if (values != null) {
        AbstractMessageBuilder.addAllChecked(values, list);
      }
    }
    return list;
  }

  /** Whether the field is a word of presence bits (bitField0_, bits, presence, fieldBits, ...). */
  static boolean isPresenceBits(Field field) {
    String name = field.getName();
    // Only int fields count, named with a "bit" or "presence" prefix or exactly "fieldBits".
    return field.getType() == int.class && (name.startsWith("bit") || name.startsWith("presence") || name.equals("fieldBits"));
  }

  /**
   * The fields that a message class declares (its own and those of its message superclasses, up to
   * the runtime's generic bases), sorted by name, its presence words last; a byte field is the
   * memoized initialization state, not a field of the message, and is left out.
   */
  static List<Field> declaredFields(Class<?> type) {
    List<Field> fields = new ArrayList<>();
    // Walks up while the class has no type parameters, so it stops at the first generic base.
    for (Class<?> c = type; c.getTypeParameters().length == 0; c = c.getSuperclass()) {
      for (Field field : c.getDeclaredFields()) {
        // Every byte field is left out, not only one named initialized.
        if (!Modifier.isStatic(field.getModifiers()) && field.getType() != byte.class) {
          field.setAccessible(true);
          fields.add(field);
        }
      }
    }
    // false sorts before true, so the presence words come after all other fields, which are sorted
    // by name.
    fields.sort(Comparator.comparing(MessageFields::isPresenceBits).thenComparing(Field::getName));
    return fields;
  }

  /** Whether two messages of one type hold equal values in all their fields. */
  static boolean equal(ProtoMessage message, ProtoMessage other) {
    // The fields come from message's class, so other must be of the same class.
    for (Field field : FIELDS.get(message.getClass())) {
      // deepEquals compares array values, such as byte arrays, by content.
      if (!Objects.deepEquals(get(message, field), get(other, field))) {
        return false;
      }
    }
    return true;
  }

  /** A hash of the values of all fields of a message, matching {@link #equal}. */
  static int hash(ProtoMessage message) {
    Field[] fields = FIELDS.get(message.getClass());
    Object[] values = new Object[fields.length];
    for (int i = 0; i < fields.length; i++) {
      values[i] = get(message, fields[i]);
    }
    // deepHashCode hashes array values by content, matching how equal compares them. Equal
    // messages therefore hash alike.
    return Arrays.deepHashCode(values);
  }

  /** Makes the repeated fields of a message that is being built unmodifiable. */
  static void freezeLists(ProtoMessage message) {
    for (Field field : FIELDS.get(message.getClass())) {
      // Only ProtoList values are frozen; other lists are left as they are.
      if (get(message, field) instanceof ProtoList) {
        ((ProtoList<?>) get(message, field)).makeImmutable();
      }
    }
  }

  /**
   * Merges the fields that other has set (not at their default) into message: lists are appended,
   * messages set on both sides are merged, presence bits are joined, other values replace.
   */
  static void merge(ProtoMessage message, ProtoMessage other) {
    // The defaults come from other's type. A field that other holds at its default leaves message
    // unchanged.
    ProtoMessage defaults = other.getDefaultInstanceForType();
    for (Field field : FIELDS.get(other.getClass())) {
      Object value = get(other, field);
      Object current = get(message, field);
      Object initial = get(defaults, field);
      if (value instanceof List) {
        // An empty list in other changes nothing. Otherwise message gets a new list with its own
        // elements first, then other's.
        if (!((List<?>) value).isEmpty()) {
          put(message, field, newList(message, field, (List<?>) current, (List<?>) value));
        }
      } else if (value == null || (value instanceof ProtoMessage ? value == initial : value.equals(initial))) {
        // A field counts as unset when it is null, is the default message itself (compared by
        // identity), or equals the default value.
        continue;
      } else if (value instanceof ProtoMessage && current != null && current.getClass() == value.getClass()
          && current != ((ProtoMessage) current).getDefaultInstanceForType()) {
        // A message set on both sides is merged, with other's fields over message's. A current
        // value that is its type's default is replaced instead.
        put(message, field, ((ProtoMessage) current).toBuilder().mergeFrom((ProtoMessage) value).buildPartial());
      } else if (isPresenceBits(field)) {
        // Presence words are OR-ed, so a bit set on either side stays set.
        put(message, field, (Integer) current | (Integer) value);
      } else {
        // Scalars, strings, and a message that only other sets replace message's value.
        put(message, field, value);
      }
    }
  }
}
