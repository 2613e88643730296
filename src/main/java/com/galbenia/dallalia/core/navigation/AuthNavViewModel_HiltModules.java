/*
 * Groups two nested modules for AuthNavViewModel: BindsModule declares an abstract binds() that
 * takes the view model and returns it as a ViewModel, and KeyModule.provide() always returns true.
 */
package com.galbenia.dallalia.core.navigation;

import androidx.lifecycle.ViewModel;

public final class AuthNavViewModel_HiltModules {
  private AuthNavViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AuthNavViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
