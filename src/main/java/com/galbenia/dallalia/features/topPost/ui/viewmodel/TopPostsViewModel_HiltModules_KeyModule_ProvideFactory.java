/*
 * Exposes KeyModule's constant true as a Factory<Boolean>. get() boxes the primitive from
 * provide(), which only delegates to KeyModule.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel;

import dagger.internal.Factory;

public final class TopPostsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static TopPostsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return TopPostsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized by the JVM on the first create() call, so every create() hands back this one
   * shared instance.
   */
  private static final class InstanceHolder {
    private static final TopPostsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new TopPostsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
