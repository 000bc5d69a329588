/*
 * Declares a final class with only a no-argument constructor.
 */
package unnamed;

final class EmptyMarkerTwo {
    public EmptyMarkerTwo() {
    }
}
