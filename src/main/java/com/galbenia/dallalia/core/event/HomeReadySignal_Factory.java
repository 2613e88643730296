/*
 * Supplies HomeReadySignal objects: each get() or newInstance() call constructs a new signal,
 * while create() always returns the same factory object.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class HomeReadySignal_Factory implements Factory<HomeReadySignal> {
  @Override
  public HomeReadySignal get() {
    return newInstance();
  }

  public static HomeReadySignal_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HomeReadySignal newInstance() {
    return new HomeReadySignal();
  }

  /**
   * This holder is initialized by the JVM once, when create() first reads INSTANCE.
   */
  private static final class InstanceHolder {
    private static final HomeReadySignal_Factory INSTANCE = new HomeReadySignal_Factory();
  }
}
