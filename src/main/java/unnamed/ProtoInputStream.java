/*
 * Adds nothing to ProtoInput; its package-private constructor forwards all four arguments, so only
 * this package can subclass it.
 */
package unnamed;

import java.io.InputStream;

/** Another name of {@link CodedInput}. */
public abstract class ProtoInputStream extends ProtoInput {
  ProtoInputStream(byte[] buffer, int offset, int length, InputStream stream) {
    super(buffer, offset, length, stream);
  }
}
