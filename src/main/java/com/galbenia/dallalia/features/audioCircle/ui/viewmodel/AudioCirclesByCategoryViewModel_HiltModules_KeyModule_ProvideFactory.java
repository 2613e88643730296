/*
 * Exposes KeyModule.provide's constant true as a Dagger Factory of Boolean, boxing it on each get,
 * and hands out one shared factory instance.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

public final class AudioCirclesByCategoryViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioCirclesByCategoryViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioCirclesByCategoryViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized on the first create call, so the shared instance is built lazily and exactly once,
   * even under concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final AudioCirclesByCategoryViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioCirclesByCategoryViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
