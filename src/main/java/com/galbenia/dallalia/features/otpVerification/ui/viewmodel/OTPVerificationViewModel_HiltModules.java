/*
 * Groups the two nested holders that register OTPVerificationViewModel. BindsModule exposes it as
 * a ViewModel, and KeyModule's provide() always returns true.
 */
package com.galbenia.dallalia.features.otpVerification.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class OTPVerificationViewModel_HiltModules {
  private OTPVerificationViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OTPVerificationViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
