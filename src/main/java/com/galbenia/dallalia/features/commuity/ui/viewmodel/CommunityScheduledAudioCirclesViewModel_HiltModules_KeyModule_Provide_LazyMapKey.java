/*
 * Holds the same class-name key for the KeyModule entry; the typed field is never assigned and
 * only references the class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityScheduledAudioCirclesViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel";

  static CommunityScheduledAudioCirclesViewModel keepFieldType;
}
