package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class VideoFileExtensionsProto extends ProtoMessage<VideoFileExtensionsProto, MessageBuilder> {
  public static final VideoFileExtensionsProto DEFAULT_INSTANCE = new VideoFileExtensionsProto();
  /**
   * Starts as the shared empty list.
   */
  public edv<String> extensions = emptyProtoList();

  static {
    registerDefaultInstance(VideoFileExtensionsProto.class, DEFAULT_INSTANCE);
  }

  private VideoFileExtensionsProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 builds a new message; every other method is dispatched on the default instance.
    return method == 4 ? new VideoFileExtensionsProto() : dispatch(method, DEFAULT_INSTANCE);
  }
}
