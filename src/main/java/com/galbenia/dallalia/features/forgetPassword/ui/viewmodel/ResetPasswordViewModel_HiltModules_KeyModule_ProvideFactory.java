/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean. get boxes the result of the static
 * provide, which delegates to ResetPasswordViewModel_HiltModules.KeyModule and so yields true.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import dagger.internal.Factory;

public final class ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return ResetPasswordViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created the first time InstanceHolder is used, so create returns one shared
   * factory, and Java class initialization makes that setup thread-safe without locks.
   */
  private static final class InstanceHolder {
    private static final ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory();

    static ResetPasswordViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
