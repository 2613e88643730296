/*
 * Wraps CommunitiesOnboardingViewModel_HiltModules.KeyModule.provide, which returns true, in a
 * Factory of Boolean. get boxes the result of the static provide, and create hands back one shared
 * instance.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunitiesOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunitiesOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunitiesOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder builds INSTANCE only when create first reads it, and the JVM runs that
   * initializer once.
   */
  private static final class InstanceHolder {
    private static final CommunitiesOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunitiesOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
