/*
 * Groups two nested holders for CommentsViewModel. BindsModule declares binds(), which exposes it
 * as a ViewModel, and KeyModule.provide() always returns true.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommentsViewModel_HiltModules {
  private CommentsViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommentsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
