/*
 * Supplies the Boolean key value for GoogleAuthViewModel by delegating to KeyModule.provide(),
 * which returns true, and keeps a single shared factory object.
 */
package com.galbenia.dallalia.features.googleAuth.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GoogleAuthViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static GoogleAuthViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.instance();
  }

  public static boolean provide() {
    return GoogleAuthViewModel_HiltModules.KeyModule.provide();
  }

  // Holder class initialization runs once on first use, so create() returns the same factory every
  // time without locking.
  private static final class InstanceHolder {
    private static final GoogleAuthViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new GoogleAuthViewModel_HiltModules_KeyModule_ProvideFactory();

    static GoogleAuthViewModel_HiltModules_KeyModule_ProvideFactory instance() {
      return INSTANCE;
    }
  }
}
