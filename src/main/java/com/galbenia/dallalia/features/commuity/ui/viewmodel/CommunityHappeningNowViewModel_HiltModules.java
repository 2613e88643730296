/*
 * Pairs two holders for CommunityHappeningNowViewModel: BindsModule's abstract binds declares the
 * view model as a ViewModel, and KeyModule.provide returns a constant true.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityHappeningNowViewModel_HiltModules {
  private CommunityHappeningNowViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityHappeningNowViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
