/*
 * Stores EditCommunityViewModel's fully qualified name as a string key; keepFieldType only
 * references the type.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel;

public final class EditCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditCommunityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel";
}
