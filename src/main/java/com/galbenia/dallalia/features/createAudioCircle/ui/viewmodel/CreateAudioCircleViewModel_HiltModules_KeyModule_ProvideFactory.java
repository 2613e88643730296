/*
 * Exposes KeyModule's constant true as a Dagger Factory of Boolean: get delegates to the static
 * provide, which calls KeyModule.provide and boxes the result.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel;

import dagger.internal.Factory;

public final class CreateAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreateAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // Returns one shared instance, created when InstanceHolder is first loaded, so repeated create
    // calls allocate nothing.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateAudioCircleViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateAudioCircleViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
