/*
 * Holds two nested modules for AudioCircleSuccessViewModel: BindsModule declares binds(), which
 * exposes it as a ViewModel, and KeyModule.provide() returns true on every call.
 */
package com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCircleSuccessViewModel_HiltModules {
  private AudioCircleSuccessViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AudioCircleSuccessViewModel hiltViewModel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
