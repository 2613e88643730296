/*
 * Exposes KeyModule.provide's flag through Dagger's Factory interface; create always returns one
 * shared instance, built the first time it is requested.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

public final class AudioCircleSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioCircleSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioCircleSearchViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes this holder only when INSTANCE is first read, so the single instance is
   * created lazily and thread-safely.
   */
  private static final class InstanceHolder {
    private static final AudioCircleSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioCircleSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
