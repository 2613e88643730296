/*
 * Records the view model's fully qualified class name as a string key that must track the class's
 * package and name.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityHappeningNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel";

  @SuppressWarnings("unused")
  static CommunityHappeningNowViewModel keepFieldType;
}
