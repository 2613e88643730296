package com.galbenia.dallalia.features.home.ui.viewmodel;

/**
 * Keeps the HomeViewModel type reachable and holds its key name for the key module.
 */
public final class HomeViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type.
  static HomeViewModel keepFieldType;

  /**
   * Must equal HomeViewModel's full class name, matching the string held by the binds key class.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel";
}
