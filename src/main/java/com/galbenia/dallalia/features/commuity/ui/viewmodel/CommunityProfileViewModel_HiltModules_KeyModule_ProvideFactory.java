/*
 * Supplies the constant true from KeyModule.provide() through Dagger's Factory interface, boxing
 * it as a Boolean in get(). create() returns one shared instance, built once when InstanceHolder
 * is first loaded.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class CommunityProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CommunityProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Static shortcut that reaches the value without any factory instance.
   */
  public static boolean provide() {
    return CommunityProfileViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CommunityProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
