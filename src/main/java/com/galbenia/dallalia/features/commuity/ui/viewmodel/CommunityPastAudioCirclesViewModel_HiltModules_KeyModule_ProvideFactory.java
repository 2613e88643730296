/*
 * Turns KeyModule.provide into a Dagger Factory of Boolean; get() returns the boxed constant true.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityPastAudioCirclesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes InstanceHolder once, on the first create() call, so every caller
     * receives this single factory, which holds no state.
     */
    private static final CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
