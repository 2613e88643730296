/*
 * Pairs AuthNavViewModel's qualified class name string with a static field of that type.
 */
package com.galbenia.dallalia.core.navigation;

public final class AuthNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AuthNavViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.core.navigation.AuthNavViewModel";
}
