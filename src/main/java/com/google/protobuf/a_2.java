package com.google.protobuf;

/** Another name of {@link ExtensionRegistryLite} (the loaders log under it). */
final class a_2 extends ExtensionRegistryLite {
  /**
   * Private, so nothing outside this class makes an instance.
   */
  private a_2() {
  }
}
