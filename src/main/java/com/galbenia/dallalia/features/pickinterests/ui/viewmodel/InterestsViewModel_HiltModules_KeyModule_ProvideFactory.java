/*
 * Exposes the constant true from KeyModule.provide() as a Boolean factory, and create() always
 * returns one shared instance.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel;

import dagger.internal.Factory;

public final class InterestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  public static InterestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return InterestsViewModel_HiltModules.KeyModule.provide();
  }

  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Class initialization runs once, on the first create() call, so every caller gets the same
   * INSTANCE.
   */
  private static final class InstanceHolder {
    private static final InterestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new InterestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
