/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean, shared as a single instance.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel;

import dagger.internal.Factory;

public final class AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Delegates to the static provide() below, so the value is always true.
    return provide();
  }

  public static AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The JVM initializes InstanceHolder once, on first access here, so every create() call
    // returns the same factory object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return AudioCircleJoinRequestsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
