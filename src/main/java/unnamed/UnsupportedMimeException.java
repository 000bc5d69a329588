package unnamed;

/** A MIME type that cannot be mapped into a SMIL element reference (<img>, <video>, etc.). */
final class UnsupportedMimeException extends Exception {
  public UnsupportedMimeException() {}
}
