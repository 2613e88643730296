/*
 * Provides ForbiddenEventBus objects: each get() or newInstance() call returns a new bus, while
 * create() always returns the same factory object.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

public final class ForbiddenEventBus_Factory implements Factory<ForbiddenEventBus> {
  @Override
  public ForbiddenEventBus get() {
    return newInstance();
  }

  public static ForbiddenEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ForbiddenEventBus newInstance() {
    return new ForbiddenEventBus();
  }

  /**
   * This holder is initialized once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final ForbiddenEventBus_Factory INSTANCE = new ForbiddenEventBus_Factory();
  }
}
