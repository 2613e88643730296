/*
 * Creates CommunityUpdatedEventBus objects: get() goes through newInstance(), so both give a new
 * bus on every call, and create() returns one shared factory object.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class CommunityUpdatedEventBus_Factory implements Factory<CommunityUpdatedEventBus> {
  @Override
  public CommunityUpdatedEventBus get() {
    return newInstance();
  }

  public static CommunityUpdatedEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommunityUpdatedEventBus newInstance() {
    return new CommunityUpdatedEventBus();
  }

  /**
   * The factory is built on first access from create(), and JVM class initialization makes this
   * happen once.
   */
  private static final class InstanceHolder {
    private static final CommunityUpdatedEventBus_Factory INSTANCE = new CommunityUpdatedEventBus_Factory();
  }
}
