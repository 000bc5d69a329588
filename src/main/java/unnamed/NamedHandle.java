/*
 * Base for span handles that holds a name, an optional delegate span and a UUID. Closing and
 * string conversion are passed to SpanRegistry.
 */
package unnamed;

import java.util.Objects;
import java.util.UUID;

abstract class NamedHandle<T extends Span> implements Span {
    private final String name;
    private final T delegate;
    private final UUID uuid;

  public NamedHandle(String name, T delegate) {
    this.name = Objects.requireNonNull(name);
    this.delegate = delegate;
    // The UUID is copied from the delegate, so a child shares its parent's UUID, and a null
    // delegate here throws NullPointerException.
    this.uuid = delegate.getUuid();
  }

  public NamedHandle(String name, UUID uuid) {
    this.name = Objects.requireNonNull(name);
    // Top-level handles have no delegate, so getDelegate returns null for them.
    this.delegate = null;
    this.uuid = uuid;
  }

  @Override
  public final void close() {
    SpanRegistry.closeSpan(this);
  }

  @Override
  public final T getDelegate() {
    return delegate;
  }

  @Override
  public final String getName() {
    return name;
  }

  @Override
  public final UUID getUuid() {
    return uuid;
  }

  @Override
  public final String toString() {
    return SpanRegistry.describe(this);
  }
}
