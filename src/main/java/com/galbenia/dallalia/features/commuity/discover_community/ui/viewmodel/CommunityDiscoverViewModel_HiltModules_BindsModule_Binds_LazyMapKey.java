package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

/**
 * Holds the class key name used for the view model map binding.
 */
public final class CommunityDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of CommunityDiscoverViewModel; update it on any rename or
   * move.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel";

  /**
   * Never assigned; it only ties this holder to the view model type.
   */
  static CommunityDiscoverViewModel keepFieldType;
}
