/*
 * Supplies GuestPromptEventBus objects through the Factory interface; get() and newInstance()
 * build a new bus each time, and create() returns one shared, lazily built factory.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

public final class GuestPromptEventBus_Factory implements Factory<GuestPromptEventBus> {
  @Override
  public GuestPromptEventBus get() {
    return newInstance();
  }

  public static GuestPromptEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static GuestPromptEventBus newInstance() {
    return new GuestPromptEventBus();
  }

  private static final class InstanceHolder {
    private static final GuestPromptEventBus_Factory INSTANCE = new GuestPromptEventBus_Factory();
  }
}
