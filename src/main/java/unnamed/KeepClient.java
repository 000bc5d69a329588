package unnamed;

/**
 * Google Keep Http client, holds the Keep service and the request parameter shared by Keep calls.
 */
final class KeepClient {
  /**
   * Shared by every Keep list and insert request.
   */
  public static final ClientScope keepRequestParam;

  public KeepService keepService;

  static {
    ClientScope clientScope = new ClientScope();
    ClientIdentity builder = new ClientIdentity();
    builder.clientId = "CLIENT_ID_PLACEHOLDER";
    clientScope.clientNamespace = builder;
    keepRequestParam = clientScope;
  }

  public KeepClient() {}
}
