/*
 * For CommunitiesOnboardingViewModel, declares an abstract binds method that types it as ViewModel
 * and a KeyModule whose provide always returns true; neither nested class can be instantiated from
 * outside.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunitiesOnboardingViewModel_HiltModules {
  private CommunitiesOnboardingViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunitiesOnboardingViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
