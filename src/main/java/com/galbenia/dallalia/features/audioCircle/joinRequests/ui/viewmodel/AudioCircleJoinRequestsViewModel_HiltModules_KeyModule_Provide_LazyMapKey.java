/*
 * Stores the ViewModel's fully qualified class name as a string key.
 */
package com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel;

public final class AudioCircleJoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AudioCircleJoinRequestsViewModel keepFieldType;

  /**
   * Has to match AudioCircleJoinRequestsViewModel's actual qualified name; moving or renaming the
   * class means changing it here too.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel";
}
