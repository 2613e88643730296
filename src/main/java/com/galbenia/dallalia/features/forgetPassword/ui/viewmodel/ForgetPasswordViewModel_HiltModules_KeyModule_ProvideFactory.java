/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get boxes the result of the static
 * provide, which delegates to ForgetPasswordViewModel_HiltModules.KeyModule and so yields true.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import dagger.internal.Factory;

public final class ForgetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ForgetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return ForgetPasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created the first time InstanceHolder is used, so create hands out one shared
   * factory, and Java class initialization makes that setup thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final ForgetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ForgetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();

    static ForgetPasswordViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
