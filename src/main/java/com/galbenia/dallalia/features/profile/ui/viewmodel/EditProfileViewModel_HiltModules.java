/*
 * Declares, for EditProfileViewModel, a binding to ViewModel in BindsModule and a constant true
 * flag in KeyModule.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class EditProfileViewModel_HiltModules {
  private EditProfileViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(EditProfileViewModel viewmodel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns a fixed true regardless of state.
     */
    public static boolean provide() {
      return true;
    }
  }
}
