package com.galbenia.dallalia.features.home.ui.viewmodel;

/**
 * Keeps the HomeViewModel type reachable and names its key class as a string.
 */
public final class HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type.
  static HomeViewModel keepFieldType;

  /**
   * This text must match HomeViewModel's full class name, or the lookup by key finds nothing.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel";
}
