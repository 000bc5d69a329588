package unnamed;

/** Turns a timer stat into the form kept under a tag. */
public interface ProtoCodec {
  /**
   * Returns the value in the form that is stored under the given tag.
   */
  TimerStatsProto wrap(int tag, TimerStatsProto value);
}
