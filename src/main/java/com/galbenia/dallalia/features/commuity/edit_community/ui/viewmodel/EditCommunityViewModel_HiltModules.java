/*
 * Holds two non-instantiable nested classes for EditCommunityViewModel: KeyModule.provide() always
 * returns true, and the abstract BindsModule.binds exposes the view model as a ViewModel.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class EditCommunityViewModel_HiltModules {
  private EditCommunityViewModel_HiltModules() {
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

    public abstract ViewModel binds(EditCommunityViewModel vm);
  }
}
