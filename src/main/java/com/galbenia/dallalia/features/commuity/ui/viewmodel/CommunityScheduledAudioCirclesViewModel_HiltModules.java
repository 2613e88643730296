/*
 * Groups the two nested holders for CommunityScheduledAudioCirclesViewModel: BindsModule declares
 * the view model as a ViewModel, and KeyModule.provide() always returns true. Private constructors
 * prevent instantiating any of them.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityScheduledAudioCirclesViewModel_HiltModules {
  private CommunityScheduledAudioCirclesViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityScheduledAudioCirclesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
