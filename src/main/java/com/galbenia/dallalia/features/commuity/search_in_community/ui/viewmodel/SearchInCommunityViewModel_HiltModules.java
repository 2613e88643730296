/*
 * Groups two nested holders for SearchInCommunityViewModel: BindsModule declares it as a ViewModel
 * through an abstract method, and KeyModule supplies a constant true.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class SearchInCommunityViewModel_HiltModules {
  private SearchInCommunityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(SearchInCommunityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
