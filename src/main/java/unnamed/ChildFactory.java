/*
 * Span that can create child spans and report a stored failure exception.
 */
package unnamed;

interface ChildFactory extends Span {
  Span createChild(String spanName, SpanOptions options, boolean managed);
  Exception getFailure();
}
