/*
 * Provides CommunityMembershipEventBus objects through the Factory interface; each get() or
 * newInstance() call yields a new bus, and create() reuses a single factory object.
 */
package com.galbenia.dallalia.core.event;

import dagger.internal.Factory;

public final class CommunityMembershipEventBus_Factory implements Factory<CommunityMembershipEventBus> {
  @Override
  public CommunityMembershipEventBus get() {
    return newInstance();
  }

  public static CommunityMembershipEventBus_Factory create() {
    return InstanceHolder.INSTANCE;
  }

  public static CommunityMembershipEventBus newInstance() {
    return new CommunityMembershipEventBus();
  }

  /**
   * Holding INSTANCE in a nested class defers building it until create() first runs, and the JVM
   * builds it once.
   */
  private static final class InstanceHolder {
    private static final CommunityMembershipEventBus_Factory INSTANCE = new CommunityMembershipEventBus_Factory();
  }
}
