/*
 * Keeps MainScreenViewModel's fully qualified name as a string, which must track any rename or
 * move of that class.
 */
package com.galbenia.dallalia.features.main.ui;

public final class MainScreenViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.main.ui.MainScreenViewModel";

  static MainScreenViewModel keepFieldType;
}
