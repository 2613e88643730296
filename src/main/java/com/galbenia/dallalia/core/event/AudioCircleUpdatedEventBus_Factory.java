/*
 * Supplies AudioCircleUpdatedEventBus objects: get() forwards to newInstance(), which constructs a
 * new bus on each call, and create() hands every caller the same factory object.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class AudioCircleUpdatedEventBus_Factory implements Factory<AudioCircleUpdatedEventBus> {
  @Override
  public AudioCircleUpdatedEventBus get() {
    return newInstance();
  }

  public static AudioCircleUpdatedEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioCircleUpdatedEventBus newInstance() {
    return new AudioCircleUpdatedEventBus();
  }

  /**
   * INSTANCE is built lazily, on the first create() call, and the JVM runs that initialization
   * only once.
   */
  private static final class InstanceHolder {
    private static final AudioCircleUpdatedEventBus_Factory INSTANCE = new AudioCircleUpdatedEventBus_Factory();
  }
}
