/*
 * Wraps SignUpViewModel_HiltModules.KeyModule.provide() as a Dagger Factory of Boolean that always
 * yields true.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel;

import dagger.internal.Factory;

public final class SignUpViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SignUpViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return SignUpViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SignUpViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once by the JVM on first use, so create() always hands back this single instance.
   */
  private static final class InstanceHolder {
    private static final SignUpViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SignUpViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
