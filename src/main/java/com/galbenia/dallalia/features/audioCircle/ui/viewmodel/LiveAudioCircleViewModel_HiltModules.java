/*
 * Holds two nested modules for LiveAudioCircleViewModel: BindsModule declares binds(), which
 * exposes it as a ViewModel, and KeyModule.provide() returns true on every call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class LiveAudioCircleViewModel_HiltModules {
  private LiveAudioCircleViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(LiveAudioCircleViewModel hiltViewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
