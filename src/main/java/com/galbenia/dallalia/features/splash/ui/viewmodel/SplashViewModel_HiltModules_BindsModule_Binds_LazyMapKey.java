/*
 * Keeps SplashViewModel's fully qualified name as a plain string, which must track any rename or
 * package move.
 */
package com.galbenia.dallalia.features.splash.ui.viewmodel;

public final class SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel";

  static SplashViewModel keepFieldType;
}
