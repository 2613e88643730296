/*
 * Records the past-circles view model's fully qualified class name as a string key; it must change
 * with any move or rename.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityPastAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel";

  @SuppressWarnings("unused")
  static CommunityPastAudioCirclesViewModel keepFieldType;
}
