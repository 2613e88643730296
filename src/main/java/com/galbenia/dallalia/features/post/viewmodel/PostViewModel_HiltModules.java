/*
 * Groups two nested holders for PostViewModel that cannot be instantiated: BindsModule declares it
 * usable as a ViewModel, and KeyModule always returns true.
 */
package com.galbenia.dallalia.features.post.viewmodel;

import androidx.lifecycle.ViewModel;

public final class PostViewModel_HiltModules {
  private PostViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(PostViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
