package unnamed;

/** A message of the app (its schema info is blank, like the others'). */
public final class ProcessStatsProto extends ProtoMessage<ProcessStatsProto, MessageBuilder> {
  public static final ProcessStatsProto DEFAULT_INSTANCE = new ProcessStatsProto();
  public int bits;
  public long elapsedCpuTime;
  public boolean interactive;
  public int threadCount;
  // A process of a uid's health stats: its name and measurements.
  public String name = "";
  public long userTimeMs;
  public long systemTimeMs;
  public long startsCount;
  public long crashesCount;
  public long anrCount;
  public long foregroundMs;

  static {
    registerDefaultInstance(ProcessStatsProto.class, DEFAULT_INSTANCE);
  }

  private ProcessStatsProto() {
  }

  @Override
  protected Object dynamicMethod(int method, Object arg) {
    // Kind 4 makes a new empty message; other kinds are answered from the default instance.
    return method == 4 ? new ProcessStatsProto() : dispatch(method, DEFAULT_INSTANCE);
  }

  public static MessageBuilder newBuilder() {
    // Builders start from the default instance, so unset fields read as zero, false or an empty
    // name.
    return DEFAULT_INSTANCE.newBuilderForType();
  }
}
