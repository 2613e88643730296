/*
 * Holds two nested classes for PhoneLoginViewModel: KeyModule, whose provide() returns true, and
 * the abstract BindsModule, whose binds method exposes the view model as a ViewModel.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PhoneLoginViewModel_HiltModules {
  private PhoneLoginViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PhoneLoginViewModel vm);
  }
}
