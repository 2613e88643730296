/*
 * Exposes the constant true from KeyModule.provide() as a Boolean factory, and create() always
 * returns one shared instance.
 */
package com.galbenia.dallalia.features.post.viewmodel;

import dagger.internal.Factory;

public final class PostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static PostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return PostViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Initialized once, on the first create() call, so every caller receives the same INSTANCE.
   */
  private static final class InstanceHolder {
    private static final PostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new PostViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
