/*
 * Groups two nested holders for CommunityProfileViewModel: BindsModule declares it as a ViewModel,
 * and KeyModule.provide() always returns true. Private constructors prevent instantiating any of
 * the three classes.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityProfileViewModel_HiltModules {
  private CommunityProfileViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityProfileViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
