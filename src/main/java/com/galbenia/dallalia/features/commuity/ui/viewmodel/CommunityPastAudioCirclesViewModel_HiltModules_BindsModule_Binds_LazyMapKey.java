/*
 * Holds the past-circles view model's fully qualified class name as a string key matching its
 * package and name.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityPastAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel";

  @SuppressWarnings("unused")
  static CommunityPastAudioCirclesViewModel keepFieldType;
}
