package unnamed;

import java.util.HashMap;
import java.util.Map;

/** The attributes of one launcher item being written by a layout writer. */
public final class LauncherItemBuilder {
  public final ProtoWriter writer;
  public final Map<String, String> values;

  public LauncherItemBuilder(ProtoWriter writer, Map<String, String> values) {
    this.writer = writer;
    // A null map becomes an empty HashMap, so values is never null.
    this.values = values != null ? values : new HashMap<>();
  }
}
