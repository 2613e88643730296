/*
 * Exposes KeyModule.provide() as a Factory<Boolean>: get() boxes the constant true, and create()
 * returns one shared instance.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel;

import dagger.internal.Factory;

public final class EditCommunityViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static EditCommunityViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return EditCommunityViewModel_HiltModules.KeyModule.provide();
  }

  /**
   * Holder idiom: under JVM class initialization rules, INSTANCE is built lazily and thread-safely
   * on the first create() call.
   */
  private static final class InstanceHolder {
    private static final EditCommunityViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new EditCommunityViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
