/*
 * Stores BaseViewModel's fully qualified name as a string key, next to a static field declared as
 * that type.
 */
package com.galbenia.dallalia.core.ui;

public final class BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  @SuppressWarnings("unused")
  static BaseViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.core.ui.BaseViewModel";
}
