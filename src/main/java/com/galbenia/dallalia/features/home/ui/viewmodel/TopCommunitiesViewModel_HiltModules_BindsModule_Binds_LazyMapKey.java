package com.galbenia.dallalia.features.home.ui.viewmodel;

/**
 * Keeps the TopCommunitiesViewModel type reachable and names its key class as a string.
 */
public final class TopCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps a reference to the view model type.
  static TopCommunitiesViewModel keepFieldType;

  /**
   * This text must match TopCommunitiesViewModel's full class name, or the lookup by key finds no
   * entry.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel";
}
