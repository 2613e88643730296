/*
 * Exposes the constant true from KeyModule.provide() as a Factory<Boolean>, autoboxed in get().
 * create() hands out one shared instance that InstanceHolder builds on its first load, so repeated
 * create() calls return the same object.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityScheduledAudioCirclesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
