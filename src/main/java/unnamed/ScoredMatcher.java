/*
 * Tests whether an object matches and rates it with an integer score.
 */
package unnamed;

interface ScoredMatcher<T> {
  boolean matches(T obj);
  int score(T obj);
}
