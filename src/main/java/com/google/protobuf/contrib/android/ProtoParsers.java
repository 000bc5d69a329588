package com.google.protobuf.contrib.android;

/** Parcels messages; its wrapper type is InternalDontUse (also the top-level ProtoParsers$InternalDontUse). */
public final class ProtoParsers extends ProtoParcels {
  /**
   * Private: the class is only named and never instantiated.
   */
  private ProtoParsers() {
  }
}
