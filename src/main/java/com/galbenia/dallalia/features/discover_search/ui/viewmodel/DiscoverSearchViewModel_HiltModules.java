/*
 * Groups two modules for the discover-search view model: BindsModule maps DiscoverSearchViewModel
 * to ViewModel, and KeyModule supplies a constant true.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class DiscoverSearchViewModel_HiltModules {
  private DiscoverSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DiscoverSearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
