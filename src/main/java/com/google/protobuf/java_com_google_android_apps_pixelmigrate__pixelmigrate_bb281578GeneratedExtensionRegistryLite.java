package com.google.protobuf;

/** The app's generated extension registry; the app defines no extension, so it holds none. */
final class java_com_google_android_apps_pixelmigrate__pixelmigrate_bb281578GeneratedExtensionRegistryLite extends ExtensionRegistryLite {
  /**
   * One shared empty registry, made when the class loads.
   */
  private static final java_com_google_android_apps_pixelmigrate__pixelmigrate_bb281578GeneratedExtensionRegistryLite INSTANCE = new java_com_google_android_apps_pixelmigrate__pixelmigrate_bb281578GeneratedExtensionRegistryLite();

  private java_com_google_android_apps_pixelmigrate__pixelmigrate_bb281578GeneratedExtensionRegistryLite() {
  }

  /** Hands out the generated registry to the registry lookup. */
  static class Loader extends GeneratedExtensionRegistryLoader<ExtensionRegistryLite> {
    @Override
    protected ExtensionRegistryLite getInstance() {
      // Always the same instance, so every lookup shares one registry.
      return INSTANCE;
    }
  }
}
