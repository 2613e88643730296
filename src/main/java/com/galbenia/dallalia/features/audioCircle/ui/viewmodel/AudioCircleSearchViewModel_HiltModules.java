/*
 * Holds two nested Hilt module shapes for AudioCircleSearchViewModel: BindsModule exposes it as a
 * ViewModel, and KeyModule supplies the flag that registers it.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCircleSearchViewModel_HiltModules {
  private AudioCircleSearchViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AudioCircleSearchViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
