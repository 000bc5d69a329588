package unnamed;

import java.util.List;

/** A repeated string field that can also hold the raw bytes of its elements. */
public interface ProtoStringList extends ProtoList<String> {
  /**
   * Elements may come back as strings or as their raw bytes, so the element type is left open.
   */
  List<?> getUnmodifiableView();

  /**
   * Adds an element as raw bytes rather than as a String.
   */
  void addByteString(ByteString element);
}
