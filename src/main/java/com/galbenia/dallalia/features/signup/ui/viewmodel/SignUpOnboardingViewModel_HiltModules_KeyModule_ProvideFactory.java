/*
 * Exposes SignUpOnboardingViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of
 * Boolean, so get() always returns true.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel;

import dagger.internal.Factory;

public final class SignUpOnboardingViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignUpOnboardingViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SignUpOnboardingViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignUpOnboardingViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Lazy holder: the JVM creates INSTANCE once, on first access through create(), and every later
   * create() returns that same object.
   */
  private static final class InstanceHolder {
    private static final SignUpOnboardingViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignUpOnboardingViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
