/*
 * Provides ProfileUpdatedEventBus objects through Dagger's Factory interface; get() delegates to
 * newInstance(), which makes a new bus on every call, and create() reuses one factory.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class ProfileUpdatedEventBus_Factory implements Factory<ProfileUpdatedEventBus> {
  @Override
  public ProfileUpdatedEventBus get() {
    return newInstance();
  }

  public static ProfileUpdatedEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static ProfileUpdatedEventBus newInstance() {
    return new ProfileUpdatedEventBus();
  }

  /**
   * INSTANCE is created lazily, on the first create() call, and only once.
   */
  private static final class InstanceHolder {
    private static final ProfileUpdatedEventBus_Factory INSTANCE = new ProfileUpdatedEventBus_Factory();
  }
}
