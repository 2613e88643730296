/*
 * Stores EditProfileViewModel's fully qualified class name as a string key, alongside a field of
 * that type.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

public final class EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static EditProfileViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel";
}
