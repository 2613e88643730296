package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import dagger.internal.Factory;

/**
 * Exposes the constant true from CategoryCommunitiesViewModel_HiltModules.KeyModule.provide as a
 * Dagger Factory of Boolean, backed by one shared factory object.
 */
public final class CategoryCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive returned by provide into a Boolean on each call.
    return provide();
  }

  public static CategoryCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class builds the single instance lazily on first use; since the factory has no
    // fields, every caller can share that one object.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CategoryCommunitiesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CategoryCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CategoryCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
