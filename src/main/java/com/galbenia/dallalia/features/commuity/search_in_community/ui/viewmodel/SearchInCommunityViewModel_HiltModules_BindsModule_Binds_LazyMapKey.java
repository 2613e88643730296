/*
 * Holds the view model's fully qualified class name as a string key; it must match the class's
 * package and name exactly.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel;

public final class SearchInCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel";

  @SuppressWarnings("unused")
  static SearchInCommunityViewModel keepFieldType;
}
