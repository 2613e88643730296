/*
 * Supplies the value of KeyModule.provide(), which is always true, boxed as a Boolean. A single
 * shared factory instance does this work.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel;

import dagger.internal.Factory;

public final class CommentsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  /**
   * Every call returns the same instance, because the factory holds no state.
   */
  public static CommentsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CommentsViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * INSTANCE is created when instance() first touches this holder class. JVM class initialisation
   * guarantees exactly one instance, even across threads.
   */
  private static final class InstanceHolder {
    private static final CommentsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CommentsViewModel_HiltModules_KeyModule_ProvideFactory();

    static CommentsViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
