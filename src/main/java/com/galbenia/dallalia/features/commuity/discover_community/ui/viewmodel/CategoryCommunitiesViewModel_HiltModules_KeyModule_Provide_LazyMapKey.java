package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

/**
 * Holds the class key name used for the view model key set.
 */
public final class CategoryCommunitiesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of CategoryCommunitiesViewModel for the key
   * entry to match.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel";

  /**
   * Never assigned; it only records the view model type.
   */
  static CategoryCommunitiesViewModel keepFieldType;
}
