/*
 * Groups two nested modules for MainScreenViewModel: KeyModule's provide() always returns true,
 * and BindsModule's abstract binds method maps the view model to the ViewModel type.
 */
package com.galbenia.dallalia.features.main.ui;

import androidx.lifecycle.ViewModel;

public final class MainScreenViewModel_HiltModules {
  private MainScreenViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(MainScreenViewModel vm);
  }
}
