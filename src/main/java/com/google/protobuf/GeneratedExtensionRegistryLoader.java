package com.google.protobuf;

import java.util.logging.Logger;

/**
 * Base class for loaders of generated extension registries.
 */
abstract class GeneratedExtensionRegistryLoader<T extends ExtensionRegistryLite>
{
  static {
    // Runs once when the class loads, before any getInstance call.
    Logger.getLogger(a_2.class.getName());
  }

  /**
   * Returns an instance of the generated extension registry.
   */
  protected abstract T getInstance();
}
