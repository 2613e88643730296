/*
 * Groups BindsModule, which declares ModeratorToolsViewModel as a ViewModel, and KeyModule, whose
 * provide() always returns true; private constructors keep all three classes from being
 * instantiated.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class ModeratorToolsViewModel_HiltModules {
  private ModeratorToolsViewModel_HiltModules() {
  }

  public static abstract class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(ModeratorToolsViewModel vm);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    public static boolean provide() {
      return true;
    }
  }
}
