/*
 * Same class-name string as the binds key, held for the key module; both must equal
 * SplashViewModel's real name.
 */
package com.galbenia.dallalia.features.splash.ui.viewmodel;

public final class SplashViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel";

  static SplashViewModel keepFieldType;
}
