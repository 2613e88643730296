/*
 * Keeps the view model's fully qualified class name as a string key; moving or renaming the class
 * means updating it.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityHappeningNowViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel";

  @SuppressWarnings("unused")
  static CommunityHappeningNowViewModel keepFieldType;
}
