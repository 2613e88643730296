/*
 * Stores MainScreenViewModel's fully qualified name as a string, which must be updated if that
 * class is renamed or moved.
 */
package com.galbenia.dallalia.features.main.ui;

public final class MainScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.main.ui.MainScreenViewModel";

  static MainScreenViewModel keepFieldType;
}
