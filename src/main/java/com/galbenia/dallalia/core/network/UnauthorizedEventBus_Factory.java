/*
 * Supplies UnauthorizedEventBus objects: get() and newInstance() construct a new bus on every
 * call, while create() returns one shared factory held in a lazy nested class.
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

public final class UnauthorizedEventBus_Factory implements Factory<UnauthorizedEventBus> {
  @Override
  public UnauthorizedEventBus get() {
    return newInstance();
  }

  public static UnauthorizedEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static UnauthorizedEventBus newInstance() {
    return new UnauthorizedEventBus();
  }

  private static final class InstanceHolder {
    private static final UnauthorizedEventBus_Factory INSTANCE = new UnauthorizedEventBus_Factory();
  }
}
