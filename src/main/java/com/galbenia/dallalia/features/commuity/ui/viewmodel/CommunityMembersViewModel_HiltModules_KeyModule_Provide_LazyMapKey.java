/*
 * Stores the members view model's fully qualified class name as a string key kept in step with its
 * location.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityMembersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel";

  @SuppressWarnings("unused")
  static CommunityMembersViewModel keepFieldType;
}
