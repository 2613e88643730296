/*
 * For OnboardingCommunityViewModel, declares an abstract binds method that types it as ViewModel
 * and a KeyModule whose provide always returns true; both nested classes have private
 * constructors.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class OnboardingCommunityViewModel_HiltModules {
  private OnboardingCommunityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(OnboardingCommunityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
