/*
 * Groups two nested holders for ForgetPasswordViewModel: BindsModule declares an abstract method
 * that exposes the view model as a ViewModel, and KeyModule's provide always returns true.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ForgetPasswordViewModel_HiltModules {
  private ForgetPasswordViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ForgetPasswordViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
