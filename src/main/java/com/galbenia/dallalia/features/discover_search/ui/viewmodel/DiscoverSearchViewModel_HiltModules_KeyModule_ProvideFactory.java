/*
 * Exposes KeyModule.provide() as a Dagger Factory of Boolean. create() always returns the one
 * shared instance, and each get() boxes the constant true.
 */
package com.galbenia.dallalia.features.discover_search.ui.viewmodel;

import dagger.internal.Factory;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast"
})
public final class DiscoverSearchViewModel_HiltModules_KeyModule_ProvideFactory implements Factory<Boolean> {
  @Override
  public Boolean get() {
    return provide();
  }

  public static DiscoverSearchViewModel_HiltModules_KeyModule_ProvideFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static boolean provide() {
    return DiscoverSearchViewModel_HiltModules.KeyModule.provide();
  }

  // The holder defers building the shared instance until create() is first called, and JVM class
  // initialisation runs once, so every caller receives the same object.
  private static final class InstanceHolder {
    private static final DiscoverSearchViewModel_HiltModules_KeyModule_ProvideFactory INSTANCE = new DiscoverSearchViewModel_HiltModules_KeyModule_ProvideFactory();
  }
}
