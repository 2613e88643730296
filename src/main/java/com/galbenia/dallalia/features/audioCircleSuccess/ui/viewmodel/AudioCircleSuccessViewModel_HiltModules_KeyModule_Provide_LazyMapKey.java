package com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel;

/**
 * Key name must equal the BindsModule key class's name so both entries refer to the same view
 * model.
 */
public final class AudioCircleSuccessViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel";

  // Only declared to reference the view model type.
  static AudioCircleSuccessViewModel keepFieldType;
}
