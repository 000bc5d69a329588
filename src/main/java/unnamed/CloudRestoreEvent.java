package unnamed;

/**
 * A message of the app (its schema info is blank, like the others'): one cloud restore log event.
 * The loggers fill one part of it per event.
 */
public final class CloudRestoreEvent extends ProtoMessage<CloudRestoreEvent, MessageBuilder> {
  /**
   * The shared empty instance; newBuilder and dispatch start from it.
   */
  public static final CloudRestoreEvent DEFAULT_INSTANCE = new CloudRestoreEvent();
  public int bitField0;
  public int bitField1;
  public int bitField;
  public int presenceBits;
  public Counter counter;
  public ColorSpec colorSpec;
  public FrameRecord frameRecord;
  public TimerSample timerSample;
  public NodeRef nodeRef;
  public SizeSpec sizeSpec;
  public Vector3 vector3;
  public LinkInfo linkInfo;
  public PlayerStat playerStat;
  public ProfileHeader profileHeader;
  public int environment;
  public int clientType;
  /** The contacts backup's counts (ContactsBackupInfoCallback). */
  public Rect2 contactsInfo;

  static {
    // Runs after DEFAULT_INSTANCE is set, as static initializers run in text order.
    registerDefaultInstance(CloudRestoreEvent.class, DEFAULT_INSTANCE);
  }

  private CloudRestoreEvent() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Method 4 makes a new empty event; the rest go to dispatch with the shared default.
    return method == 4 ? new CloudRestoreEvent() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    // Each builder starts from the shared default instance.
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
