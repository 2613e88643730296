/*
 * Groups two holders around ProfileViewModel: BindsModule declares binds(), which types the view
 * model as a ViewModel, and KeyModule's provide() always returns true. Neither holder can be
 * instantiated.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ProfileViewModel_HiltModules {
  private ProfileViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
