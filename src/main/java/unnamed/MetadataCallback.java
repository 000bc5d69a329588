package unnamed;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Receives the credential metadata of a call being set up (header names with their values), or
 * hands its failure to the applier.
 */
public final class MetadataCallback {
  public final StatusSink applier;
  public final Map<String, List<String>> metadata = new LinkedHashMap<>();

  public MetadataCallback(StatusSink applier) {
    this.applier = applier;
  }

  /** Takes the metadata for the call. */
  public void apply(Map<String, List<String>> map) {
    // Maps add up: a header name that comes again replaces its value list but keeps its first
    // position.
    metadata.putAll(map);
  }
}
