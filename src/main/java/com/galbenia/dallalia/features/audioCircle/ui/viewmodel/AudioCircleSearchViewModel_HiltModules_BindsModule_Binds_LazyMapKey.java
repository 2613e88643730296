/*
 * Stores the view model's fully qualified class name as a string key, with a static field typed to
 * that class.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCircleSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel";

  static AudioCircleSearchViewModel keepFieldType;
}
