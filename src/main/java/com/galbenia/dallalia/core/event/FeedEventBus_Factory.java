/*
 * Builds FeedEventBus objects for Dagger; get() and newInstance() return a new bus on every call,
 * and create() shares a single factory.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class FeedEventBus_Factory implements Factory<FeedEventBus> {
  @Override
  public FeedEventBus get() {
    return newInstance();
  }

  public static FeedEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static FeedEventBus newInstance() {
    return new FeedEventBus();
  }

  /**
   * Class initialization builds INSTANCE lazily and once, on the first create() call.
   */
  private static final class InstanceHolder {
    private static final FeedEventBus_Factory INSTANCE = new FeedEventBus_Factory();
  }
}
