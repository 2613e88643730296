package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

/**
 * Holds the class key name used for the view model key set.
 */
public final class CommunityDiscoverViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Must stay identical to the fully qualified name of CommunityDiscoverViewModel for the key
   * entry to match.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel";

  /**
   * Never assigned; it only records the view model type.
   */
  static CommunityDiscoverViewModel keepFieldType;
}
