/*
 * Supplies the constant true from HomeViewModel_HiltModules.KeyModule as a Factory<Boolean>.
 * create() returns one shared instance kept in InstanceHolder, which the JVM initializes on first
 * access to that class.
 */
package com.galbenia.dallalia.features.home.ui.viewmodel;

import dagger.internal.Factory;

public final class HomeViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static HomeViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return HomeViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final HomeViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new HomeViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
