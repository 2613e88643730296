/*
 * Pairs an abstract binds method, which takes a CategoryCommunitiesViewModel and returns it typed
 * as ViewModel, with a KeyModule whose provide always returns true; private constructors block
 * instantiation of every class here.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CategoryCommunitiesViewModel_HiltModules {
  private CategoryCommunitiesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CategoryCommunitiesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
