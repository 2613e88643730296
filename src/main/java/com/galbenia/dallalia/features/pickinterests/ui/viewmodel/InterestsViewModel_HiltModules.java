/*
 * Groups two nested holders for InterestsViewModel that cannot be instantiated: BindsModule
 * declares it usable as a ViewModel, and KeyModule always returns true.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class InterestsViewModel_HiltModules {
  private InterestsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(InterestsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
