/*
 * Holds the same string key as the BindsModule counterpart, the full class name of
 * EditCommunityViewModel; keepFieldType only references the type.
 */
package com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel;

public final class EditCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static EditCommunityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel";
}
