/*
 * Holds the FollowersFollowingViewModel bindings: BindsModule maps it to ViewModel, and KeyModule
 * returns a constant true.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class FollowersFollowingViewModel_HiltModules {
  private FollowersFollowingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(FollowersFollowingViewModel viewmodel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; callers get the same answer on every call.
     */
    public static boolean provide() {
      return true;
    }
  }
}
