/*
 * Exposes KeyModule's boolean through Dagger's Factory interface by delegating to
 * KeyModule.provide(), so get() yields a boxed true.
 */
package com.galbenia.dallalia.features.main.ui;

import dagger.internal.Factory;

public final class MainScreenViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static MainScreenViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return MainScreenViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder is initialized on the first create() call, so the single instance is built lazily,
   * once, with thread-safe JVM class initialization.
   */
  private static final class InstanceHolder {
    private static final MainScreenViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new MainScreenViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
