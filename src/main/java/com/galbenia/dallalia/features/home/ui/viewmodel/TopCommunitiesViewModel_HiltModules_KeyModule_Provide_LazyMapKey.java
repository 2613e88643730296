package com.galbenia.dallalia.features.home.ui.viewmodel;

/**
 * Keeps the TopCommunitiesViewModel type reachable and holds its key name for the key module.
 */
public final class TopCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps a reference to the view model type.
  static TopCommunitiesViewModel keepFieldType;

  /**
   * Must equal TopCommunitiesViewModel's full class name, the same string held by the binds key
   * class.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel";
}
