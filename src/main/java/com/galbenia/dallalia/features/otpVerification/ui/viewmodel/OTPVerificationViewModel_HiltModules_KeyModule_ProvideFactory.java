/*
 * Exposes KeyModule.provide() as a shared Factory<Boolean>. create() always returns the one
 * instance held by InstanceHolder, which is built when that holder class is first initialized.
 * get() boxes the constant true.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel;

import dagger.internal.Factory;

public final class OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return OTPVerificationViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new OTPVerificationViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
