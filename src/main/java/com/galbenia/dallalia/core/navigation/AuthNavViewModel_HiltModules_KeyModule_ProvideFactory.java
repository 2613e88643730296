/*
 * Exposes the Boolean from AuthNavViewModel_HiltModules.KeyModule.provide() through Dagger's
 * Factory interface, with create() returning one shared factory held in a lazily initialized
 * nested class.
 */
package com.galbenia.dallalia.core.navigation;

import dagger.internal.Factory;

public final class AuthNavViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static AuthNavViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  /**
   * Delegates to KeyModule, so the returned value, true, is defined there alone; get() boxes it
   * into a Boolean.
   */
  public static boolean provide() {
    return AuthNavViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final AuthNavViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new AuthNavViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
