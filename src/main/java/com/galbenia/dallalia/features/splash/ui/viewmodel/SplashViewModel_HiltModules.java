/*
 * Holds two uninstantiable module classes for SplashViewModel: KeyModule returns a constant true,
 * and BindsModule declares SplashViewModel as a ViewModel binding.
 */
package com.galbenia.dallalia.features.splash.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SplashViewModel_HiltModules {
  private SplashViewModel_HiltModules() {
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

    public abstract ViewModel binds(SplashViewModel vm);
  }
}
