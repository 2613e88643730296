package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

import dagger.internal.Factory;

/**
 * Exposes the constant true from CommunityDiscoverViewModel_HiltModules.KeyModule.provide as a
 * Dagger Factory of Boolean, reusing one shared factory object.
 */
public final class CommunityDiscoverViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    // Boxes the primitive from provide into a Boolean on each call.
    return provide();
  }

  public static CommunityDiscoverViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class creates the single instance on first access; the factory has no fields, so
    // one object serves every caller.
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return CommunityDiscoverViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CommunityDiscoverViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommunityDiscoverViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
