/*
 * Groups two nested holders for ResetPasswordViewModel: BindsModule declares an abstract method
 * that returns the view model as a ViewModel, and KeyModule.provide always returns true.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ResetPasswordViewModel_HiltModules {
  private ResetPasswordViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ResetPasswordViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
