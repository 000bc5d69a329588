/*
 * Builds a ProtocolImpl from the params, using the session's executor and metrics logger and the
 * transport fixed at construction. SmartDeviceSession passes kind 0 with an E2E transport and kind
 * 1 with a USB transport; both kinds build the same protocol.
 */
package unnamed;

/**
 * Creates smart device protocols.
 */
public final class ProtocolFactory implements ProtocolCreator {

  private final int kind;
  public final SmartDeviceSession session;
  public final Transport transport;

  public ProtocolFactory(
      SmartDeviceSession transferHandler,
      Transport transport,
      int kind) {
    this.kind = kind;
    this.session = transferHandler;
    this.transport = transport;
  }

  @Override
  public Protocol create(ProtocolParams params) {
    switch (kind) {
      case 0:
        return new ProtocolImpl(
            params,
            session.executor,
            session.metricsLogger,
            transport);
      default:
        return new ProtocolImpl(
            params,
            session.executor,
            session.metricsLogger,
            transport);
    }
  }
}
