/*
 * Holds two nested holders. BindsModule's abstract binds method exposes a CreatePostViewModel as
 * an androidx ViewModel. KeyModule's provide method always returns true.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CreatePostViewModel_HiltModules {
  private CreatePostViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CreatePostViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
