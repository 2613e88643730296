/*
 * Stores the view model's fully qualified class name as a string key; the unassigned typed field
 * only references that class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel";

  static CommunityProfileViewModel keepFieldType;
}
