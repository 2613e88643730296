/*
 * Holds two Hilt module types for AudioCircleJoinRequestsViewModel: KeyModule, whose provide()
 * always returns true, and BindsModule, which declares the ViewModel as bound to ViewModel.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class AudioCircleJoinRequestsViewModel_HiltModules {
  private AudioCircleJoinRequestsViewModel_HiltModules() {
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

    public abstract ViewModel binds(AudioCircleJoinRequestsViewModel vm);
  }
}
