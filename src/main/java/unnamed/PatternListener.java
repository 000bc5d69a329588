package unnamed;

/**
 * Holds one object for the code it is handed to, which reads it under the name of its use: the
 * fragment or context a listener belongs to, the owner of a callback, the data store being
 * initialized, or the API client that a request is sent through.
 */
public final class PatternListener {
  public final Object owner;
  public final Object fragment;
  public final Object context;
  public final Object dataStore;

  public PatternListener(Object owner) {
    // All four fields hold the same object.
    this.owner = owner;
    this.fragment = owner;
    this.context = owner;
    this.dataStore = owner;
  }
}
