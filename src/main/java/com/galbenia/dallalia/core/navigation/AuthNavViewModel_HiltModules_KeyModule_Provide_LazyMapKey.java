/*
 * Stores AuthNavViewModel's qualified class name as a string, with a static field that keeps that
 * type referenced.
 */
package com.galbenia.dallalia.core.navigation;

public final class AuthNavViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AuthNavViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.core.navigation.AuthNavViewModel";
}
