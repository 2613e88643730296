/*
 * Groups two holders tied to HomeViewModel. BindsModule exposes it as a ViewModel through an
 * abstract binds method, and KeyModule's provide() always returns true.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class HomeViewModel_HiltModules {
  private HomeViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(HomeViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
