package unnamed;

/** The notes service the Keep client calls. */
public interface KeepService {
  /** A holder of the service for one call. */
  PatternListener newRequest();
}
