package com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel;

/**
 * String form of the view model class name used as a lazy map key; must match the class's fully
 * qualified name exactly.
 */
public final class AudioCircleSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel";

  // Only declared to reference the view model type.
  static AudioCircleSuccessViewModel keepFieldType;
}
