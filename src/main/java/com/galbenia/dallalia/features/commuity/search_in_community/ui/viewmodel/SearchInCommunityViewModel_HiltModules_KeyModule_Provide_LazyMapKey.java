/*
 * Stores the view model's fully qualified class name as a string key, kept in step with the
 * package and class name.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel;

public final class SearchInCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel";

  @SuppressWarnings("unused")
  static SearchInCommunityViewModel keepFieldType;
}
