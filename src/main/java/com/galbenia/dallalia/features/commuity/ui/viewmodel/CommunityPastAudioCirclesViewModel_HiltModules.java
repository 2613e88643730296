/*
 * Carries two nested types for CommunityPastAudioCirclesViewModel: BindsModule's abstract binds
 * declares it as a ViewModel, and KeyModule.provide returns a constant true.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityPastAudioCirclesViewModel_HiltModules {
  private CommunityPastAudioCirclesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityPastAudioCirclesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
