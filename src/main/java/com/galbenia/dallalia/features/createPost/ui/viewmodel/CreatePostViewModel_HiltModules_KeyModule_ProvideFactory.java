/*
 * Supplies the boolean from KeyModule.provide as a Dagger factory. It shares one stateless
 * instance, which is held in a nested holder class.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel;

import dagger.internal.Factory;

public final class CreatePostViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static CreatePostViewModel_HiltModules_KeyModule_ProvideFactory create() {
    // The holder class is loaded only on its first use. INSTANCE is therefore created once, on
    // demand, under the JVM's thread-safe class initialization.
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return CreatePostViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final CreatePostViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new CreatePostViewModel_HiltModules_KeyModule_ProvideFactory();

    static CreatePostViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
