/*
 * Adapts KeyModule's constant true into a Factory of Boolean. Because it holds no fields, create()
 * returns one shared instance instead of allocating.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

import dagger.internal.Factory;

public final class EditProfileViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditProfileViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditProfileViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * The holder's static field is built on first access to InstanceHolder, so the singleton exists
   * only after create() is first called.
   */
  private static final class InstanceHolder {
    private static final EditProfileViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditProfileViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
