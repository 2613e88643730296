/*
 * Wraps the constant true from TopCommunitiesViewModel_HiltModules.KeyModule in a
 * Factory<Boolean>. get() delegates to provide(), and create() always hands back the single
 * instance that InstanceHolder builds when first accessed.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import dagger.internal.Factory;

public final class TopCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopCommunitiesViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final TopCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopCommunitiesViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
