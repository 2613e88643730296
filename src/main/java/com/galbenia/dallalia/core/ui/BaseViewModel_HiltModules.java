/*
 * Groups two nested module classes for BaseViewModel: an abstract binding that exposes
 * BaseViewModel as a ViewModel, and a KeyModule whose provide method always returns true.
 */
package com.galbenia.dallalia.core.ui;

import androidx.lifecycle.ViewModel;

public final class BaseViewModel_HiltModules {
  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(BaseViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  private BaseViewModel_HiltModules() {
  }
}
