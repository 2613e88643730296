/*
 * Exposes the constant true from CreateCommunityViewModel_HiltModules.KeyModule.provide as a
 * Dagger Factory of Boolean, reusing one shared factory object.
 */
package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel;

import dagger.internal.Factory;

public final class CreateCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive result of provide into a Boolean on each call.
    return provide();
  }

  public static CreateCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance the first time it is touched; the factory has
    // no fields, so one object serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CreateCommunityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreateCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreateCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
