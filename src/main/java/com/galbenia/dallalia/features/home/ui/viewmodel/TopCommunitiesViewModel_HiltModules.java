/*
 * Pairs two holders tied to TopCommunitiesViewModel. BindsModule declares an abstract method
 * exposing it as a ViewModel, and KeyModule's provide() always returns true. Private constructors
 * block instantiation of the outer class and both holders.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class TopCommunitiesViewModel_HiltModules {
  private TopCommunitiesViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(TopCommunitiesViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
