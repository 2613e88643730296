/*
 * Exposes KeyModule.provide as a Dagger Factory of Boolean; get() delegates to the static provide,
 * which always returns true from KeyModule.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel;

import dagger.internal.Factory;

public final class SearchInCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static SearchInCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return SearchInCommunityViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    /**
     * The JVM initializes this holder once, on first use in create(), so every create() returns
     * this one instance.
     */
    private static final SearchInCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new SearchInCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
