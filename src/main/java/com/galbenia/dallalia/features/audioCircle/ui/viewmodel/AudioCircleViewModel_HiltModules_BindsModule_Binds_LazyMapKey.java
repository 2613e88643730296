/*
 * Keeps AudioCircleViewModel's fully qualified name as a plain string, which must follow any
 * rename or move of that class.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudioCircleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel";
}
