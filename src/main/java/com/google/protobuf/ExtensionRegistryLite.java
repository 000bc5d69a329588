package com.google.protobuf;

import java.util.Collections;
import java.util.HashMap;

public class ExtensionRegistryLite {

  private static volatile boolean b = false;

  static final ExtensionRegistryLite a;

  static {
    // Probes for the Extension class; a missing class yields null and is not an error.
    a();
    a = new ExtensionRegistryLite((byte) 0);
  }

  /** Returns the Extension class if it is on the classpath, else null. */
  private static Class<?> a() {
    Class<?> extensionClass = null;
    try {
      extensionClass = Class.forName("com.google.protobuf.Extension");
    } catch (ClassNotFoundException e) {
      // Extension is missing
    }
    return extensionClass;
  }

  ExtensionRegistryLite() {
    new HashMap<>();
  }

  // Constructs the empty registry.
  ExtensionRegistryLite(byte marker) {
    // The shared instance a is built with this constructor, so it holds no extensions.
    Collections.emptyMap();
  }
}
