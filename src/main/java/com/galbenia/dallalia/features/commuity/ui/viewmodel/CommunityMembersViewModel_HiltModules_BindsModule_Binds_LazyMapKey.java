/*
 * Stores CommunityMembersViewModel's fully qualified class name as a string key that must match
 * its package and name.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel";

  @SuppressWarnings("unused")
  static CommunityMembersViewModel keepFieldType;
}
