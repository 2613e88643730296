/*
 * Groups BindsModule, which declares JoinRequestsViewModel as a ViewModel, and KeyModule, whose
 * provide() always returns true; private constructors prevent instantiation.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class JoinRequestsViewModel_HiltModules {
  private JoinRequestsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(JoinRequestsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
