package unnamed;

/**
 * Supertype of every property-list value. Its toString() gives the value as text: a string value
 * gives the string itself, a number its digits.
 */
public abstract class PlistValue {
}
