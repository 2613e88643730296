/*
 * Wraps CommunityHappeningNowViewModel_HiltModules.KeyModule.provide as a Dagger Factory of
 * Boolean, boxing its constant true in get().
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunityHappeningNowViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityHappeningNowViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityHappeningNowViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * Built by the JVM on first access from create(), so all callers share one factory that holds
     * no state.
     */
    private static final CommunityHappeningNowViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityHappeningNowViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
