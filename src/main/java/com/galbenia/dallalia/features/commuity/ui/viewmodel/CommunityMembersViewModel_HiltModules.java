/*
 * Holds two nested types for CommunityMembersViewModel: BindsModule's abstract binds relates it to
 * ViewModel, and KeyModule.provide always returns true.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityMembersViewModel_HiltModules {
  private CommunityMembersViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityMembersViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
