/*
 * Supplies a Boolean through the Factory interface: get calls the static provide, which forwards
 * to ModeratorToolsViewModel_HiltModules.KeyModule.provide, and create returns one shared
 * instance.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class ModeratorToolsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static ModeratorToolsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return ModeratorToolsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is not built until create first reads it, and the JVM runs that initializer only
   * once, even across threads.
   */
  private static final class InstanceHolder {
    private static final ModeratorToolsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new ModeratorToolsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
