/*
 * Holds two uninstantiable module classes for TopPostsViewModel: KeyModule returns a constant
 * true, and BindsModule declares TopPostsViewModel as a ViewModel binding.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class TopPostsViewModel_HiltModules {
  private TopPostsViewModel_HiltModules() {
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

    public abstract ViewModel binds(TopPostsViewModel vm);
  }
}
