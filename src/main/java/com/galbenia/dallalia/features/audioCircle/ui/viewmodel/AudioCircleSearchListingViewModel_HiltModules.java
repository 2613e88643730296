/*
 * Holds two nested Hilt module shapes for AudioCircleSearchListingViewModel: BindsModule exposes
 * it as a ViewModel, and KeyModule supplies the flag that registers it.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCircleSearchListingViewModel_HiltModules {
  private AudioCircleSearchListingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(AudioCircleSearchListingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
