/*
 * Wraps KeyModule.provide() as a Dagger Factory of Boolean, so get() always yields true.
 */
package com.galbenia.dallalia.features.reposters.ui.viewmodel;

import dagger.internal.Factory;

public final class RepostersViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static RepostersViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return RepostersViewModel_HiltModules_KeyModule_ProvideFactory.InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return RepostersViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder once, on first use inside create(), so every create() call
   * returns the same stateless factory.
   */
  private static final class InstanceHolder {
    private static final RepostersViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new RepostersViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
