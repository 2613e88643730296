/*
 * Supplies the Boolean from EmailLoginViewModel_HiltModules.KeyModule.provide(), which is true.
 * create returns one shared instance held in a nested class, built when that class is first
 * loaded.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

import dagger.internal.Factory;

public final class EmailLoginViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EmailLoginViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EmailLoginViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final EmailLoginViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EmailLoginViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
