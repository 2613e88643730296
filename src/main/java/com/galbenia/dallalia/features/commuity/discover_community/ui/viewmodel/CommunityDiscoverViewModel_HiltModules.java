/*
 * Pairs an abstract binds method, which takes a CommunityDiscoverViewModel and returns it typed as
 * ViewModel, with a KeyModule whose provide always returns true; private constructors prevent
 * creating any of these classes.
 */
package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class CommunityDiscoverViewModel_HiltModules {
  private CommunityDiscoverViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(CommunityDiscoverViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
