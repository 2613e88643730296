/*
 * Pairs a string key holding BaseViewModel's fully qualified name with a static field declared as
 * that type.
 */
package com.galbenia.dallalia.core.ui;

public final class BaseViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  @SuppressWarnings("unused")
  static BaseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.core.ui.BaseViewModel";
}
