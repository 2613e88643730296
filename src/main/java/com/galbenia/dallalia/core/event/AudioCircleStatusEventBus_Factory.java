/*
 * Supplies AudioCircleStatusEventBus objects through Dagger's Factory interface; get() and
 * newInstance() build a new bus on each call, while create() returns one shared factory.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class AudioCircleStatusEventBus_Factory implements Factory<AudioCircleStatusEventBus> {
  @Override
  public AudioCircleStatusEventBus get() {
    return newInstance();
  }

  public static AudioCircleStatusEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static AudioCircleStatusEventBus newInstance() {
    return new AudioCircleStatusEventBus();
  }

  /**
   * The JVM initializes this holder class only when create() first reads INSTANCE, and it does so
   * once.
   */
  private static final class InstanceHolder {
    private static final AudioCircleStatusEventBus_Factory INSTANCE = new AudioCircleStatusEventBus_Factory();
  }
}
