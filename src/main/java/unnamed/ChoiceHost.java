/*
 * Holds a protected ChoiceScreen reference, host, for subclasses and package code.
 */
package unnamed;

public class ChoiceHost {
   protected ChoiceScreen host;
}
