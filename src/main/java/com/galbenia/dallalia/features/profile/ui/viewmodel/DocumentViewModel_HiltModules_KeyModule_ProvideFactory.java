/*
 * Exposes KeyModule's constant true as a Boolean through the Factory interface. The class has no
 * state, so create() returns one shared instance.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

public final class DocumentViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DocumentViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DocumentViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The nested holder is initialized only on the first create() call, which builds the singleton
   * lazily.
   */
  private static final class InstanceHolder {
    private static final DocumentViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DocumentViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
