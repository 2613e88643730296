/*
 * Stores the view model's fully qualified class name as a string key, next to a static field typed
 * to that class.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCircleSearchListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel";

  static AudioCircleSearchListingViewModel keepFieldType;
}
