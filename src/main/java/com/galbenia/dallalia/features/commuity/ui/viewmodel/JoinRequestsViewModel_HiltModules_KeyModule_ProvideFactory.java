/*
 * Offers the constant true from KeyModule.provide() as a Factory<Boolean>, boxing it in get().
 * create() returns one shared instance built when InstanceHolder is first loaded, and provide()
 * reaches the value statically.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

import dagger.internal.Factory;

public final class JoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static JoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return JoinRequestsViewModel_HiltModules.KeyModule.provide();
  }

  private static final class InstanceHolder {
    private static final JoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new JoinRequestsViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
