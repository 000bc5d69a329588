/*
 * Adds nothing to the generated registry's Loader it extends beyond a public no-argument
 * constructor.
 */
package com.google.protobuf;

final class BlazeGeneratedExtensionRegistryLiteLoader extends
    java_com_google_android_apps_pixelmigrate__pixelmigrate_bb281578GeneratedExtensionRegistryLite.Loader {

  public BlazeGeneratedExtensionRegistryLiteLoader() {}
}
