/*
 * Groups two holders for DocumentViewModel: BindsModule declares a binding from it to ViewModel,
 * and KeyModule returns a constant true.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import androidx.lifecycle.ViewModel;

public final class DocumentViewModel_HiltModules {
  private DocumentViewModel_HiltModules() {
  }

  public abstract static class BindsModule {
    private BindsModule() {
    }

    public abstract ViewModel binds(DocumentViewModel viewmodel);
  }

  public static final class KeyModule {
    private KeyModule() {
    }

    /**
     * Always true; the value carries no per-call data.
     */
    public static boolean provide() {
      return true;
    }
  }
}
