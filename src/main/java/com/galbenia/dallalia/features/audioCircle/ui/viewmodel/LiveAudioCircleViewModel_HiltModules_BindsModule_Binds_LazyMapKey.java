package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

/**
 * Holds the view model's class name as a string key so lookup can match by name without loading
 * the class first.
 */
public final class LiveAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel";

  // Only declared to reference the view model type.
  static LiveAudioCircleViewModel keepFieldType;
}
