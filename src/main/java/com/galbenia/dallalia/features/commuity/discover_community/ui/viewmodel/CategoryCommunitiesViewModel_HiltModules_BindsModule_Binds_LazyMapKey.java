package com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel;

/**
 * Holds the class key name used for the view model map binding.
 */
public final class CategoryCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified name of CategoryCommunitiesViewModel; a rename or package move
   * needs this string updated too.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel";

  /**
   * Never assigned; it only ties this holder to the view model type.
   */
  static CategoryCommunitiesViewModel keepFieldType;
}
