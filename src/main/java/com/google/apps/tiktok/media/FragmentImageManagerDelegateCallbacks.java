/*
 * Bundles a delegate target, an image cache, an image pool and Android component callbacks into
 * one LifecycleCallback, each held in a public final field set only by the constructor.
 */
package com.google.apps.tiktok.media;

import android.content.ComponentCallbacks2;

import unnamed.DelegateTarget;
import unnamed.ImageCache;
import unnamed.ImagePool;
import unnamed.LifecycleCallback;

public class FragmentImageManagerDelegateCallbacks implements LifecycleCallback {
  public final DelegateTarget target;
  public final ImageCache cache;
  public final ImagePool pool;
  /**
   * ComponentCallbacks2 is the Android interface that receives trim-memory signals.
   */
  public final ComponentCallbacks2 callbacks;

  public FragmentImageManagerDelegateCallbacks(
      DelegateTarget target,
      ImageCache cache,
      ImagePool pool,
      ComponentCallbacks2 callbacks) {
    this.target = target;
    this.cache = cache;
    this.pool = pool;
    this.callbacks = callbacks;
  }
}
