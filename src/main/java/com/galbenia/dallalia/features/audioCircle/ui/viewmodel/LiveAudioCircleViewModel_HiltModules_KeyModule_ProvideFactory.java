/*
 * Wraps KeyModule.provide() as a Dagger Factory<Boolean>, so get() always yields Boolean.TRUE
 * through autoboxing.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

import dagger.internal.Factory;

public final class LiveAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static LiveAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return LiveAudioCircleViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The JVM initializes InstanceHolder once, thread-safely, on its first access in create(), so
   * every create() call returns the same object.
   */
  private static final class InstanceHolder {
    private static final LiveAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new LiveAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
