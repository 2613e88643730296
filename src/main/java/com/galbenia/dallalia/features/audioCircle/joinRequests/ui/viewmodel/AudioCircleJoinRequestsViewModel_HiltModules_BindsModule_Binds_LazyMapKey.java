/*
 * Stores the ViewModel's fully qualified class name as a string key.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel;

public final class AudioCircleJoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudioCircleJoinRequestsViewModel keepFieldType;

  /**
   * Must equal the ViewModel's real package and class name, so moving or renaming the class
   * requires updating this string.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel";
}
