/*
 * Checked exception for decode failures, built with a message, a cause or neither.
 */
package unnamed;

public final class DecodeException extends Exception {
   public DecodeException() {
   }

   public DecodeException(String message) {
      super(message);
   }

   public DecodeException(Throwable cause) {
      super(cause);
   }
}
