/*
 * Exposes the constant true from KeyModule.provide as a Dagger Factory of Boolean, boxing it on
 * every get call.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

public final class AudioCircleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AudioCircleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioCircleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder class is initialized on the first create call, so the single shared instance is
   * built lazily and only once, and JVM class initialization guards concurrent first calls.
   */
  private static final class InstanceHolder {
    private static final AudioCircleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioCircleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
