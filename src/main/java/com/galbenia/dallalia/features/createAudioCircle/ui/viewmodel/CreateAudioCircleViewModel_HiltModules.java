/*
 * Groups two nested holders for CreateAudioCircleViewModel: BindsModule declares it as a ViewModel
 * through the abstract binds method, and KeyModule.provide returns the constant true. Private
 * constructors keep all three classes from being instantiated.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CreateAudioCircleViewModel_HiltModules {
  private CreateAudioCircleViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CreateAudioCircleViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
