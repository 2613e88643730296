/*
 * Keeps CommunityScheduledAudioCirclesViewModel's fully qualified name as a string key for the
 * binding; the unassigned typed field only references that class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class CommunityScheduledAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel";

  static CommunityScheduledAudioCirclesViewModel keepFieldType;
}
