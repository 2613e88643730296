/*
 * Exposes KeyModule.provide, which returns true, as a Factory of Boolean. get boxes the result of
 * the static provide, and create returns the single instance that InstanceHolder builds lazily.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class OnboardingCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Autoboxing true yields the cached Boolean.TRUE on every call.
    return provide();
  }

  public static OnboardingCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OnboardingCommunityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OnboardingCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OnboardingCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
