/*
 * Adapts KeyModule.provide into a Dagger Factory of Boolean; get() boxes the constant true it
 * returns.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunityMembersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityMembersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityMembersViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Created once by the JVM when create() first touches the holder; every later create() returns
     * it.
     */
    private static final CommunityMembersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityMembersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
