package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

/**
 * Same key name as the BindsModule key class; both must stay equal to the fully qualified view
 * model name or lookup will not pair them.
 */
public final class LiveAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel";

  // Only declared to reference the view model type.
  static LiveAudioCircleViewModel keepFieldType;
}
