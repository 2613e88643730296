package com.galbenia.dallalia.features.googleAuth.ui.viewmodel;

import androidx.lifecycle.ViewModel;

/**
 * Holder for the key and binds modules; the private constructor stops instantiation.
 */
public final class GoogleAuthViewModel_HiltModules {
  private GoogleAuthViewModel_HiltModules() {
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Returns the key value to map to a view model.
     */
    public static boolean provide() {
      // The true value marks GoogleAuthViewModel as present in the view model key set.
      return true;
    }
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    /**
     * Binds GoogleAuthViewModel as a ViewModel.
     */
    public abstract ViewModel binds(GoogleAuthViewModel vm);
  }
}
