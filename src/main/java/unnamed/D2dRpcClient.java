/*
 * Each send method makes a fresh handler with BackgroundExecutor.newRpcCallbackHandler, wraps the
 * argument and the handler in a request, and hands both to the dispatcher. It then blocks in the
 * handler's awaitCompletion, so every call is synchronous for the caller. Through StringRequest,
 * kind 4 maps to code 11, kind 2 to code 5 and kind 3 to code 4; sendFile uses code 3.
 */
package unnamed;

import android.os.ParcelFileDescriptor;

/**
 * Handles invoking AIDL-methods in GmsCore.
 */
public final class D2dRpcClient {
  public static final TaggedLogger LOG = new TagLogger("D2dRpcs");

  public final BackgroundExecutor handlerFactory;
  public final MigrationConfig dispatcher;

  public D2dRpcClient(
      BackgroundExecutor backgroundExecutor, MigrationConfig dispatcher, byte[] unused,
      byte[] unused2) {
    handlerFactory = backgroundExecutor;
    this.dispatcher = dispatcher;
  }

  public final void sendStringKindOne(String value) {
    RpcCallbackHandler handler = BackgroundExecutor.newRpcCallbackHandler();
    // StringRequest has no case for kind 4, so it takes the default branch and transaction 11.
    dispatcher.send(handler, new StringRequest(value, handler, 4));
    handler.awaitCompletion();
  }

  public final void sendStringKindTwo(String callback) {
    RpcCallbackHandler handler = BackgroundExecutor.newRpcCallbackHandler();
    dispatcher.send(handler, new StringRequest(callback, handler, 2));
    handler.awaitCompletion();
  }

  public final void sendFile(String packageName, ParcelFileDescriptor framework) {
    RpcCallbackHandler handler = BackgroundExecutor.newRpcCallbackHandler();
    dispatcher.send(handler, new FileDescriptorRequest(packageName, framework, handler));
    handler.awaitCompletion();
  }

  public final void sendStringKindFour(String value) {
    RpcCallbackHandler handler = BackgroundExecutor.newRpcCallbackHandler();
    dispatcher.send(handler, new StringRequest(value, handler, 3));
    handler.awaitCompletion();
  }
}
