/*
 * Pairs an abstract binds method, which takes a CreateCommunityViewModel and returns it typed as
 * ViewModel, with a KeyModule whose provide always returns true; private constructors keep every
 * class here from being instantiated.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CreateCommunityViewModel_HiltModules {
  private CreateCommunityViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CreateCommunityViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
