/*
 * Keeps AudioCirclesByCategoryViewModel's fully qualified name as a plain string, which must be
 * kept in step with any rename or move of that class.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCirclesByCategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static AudioCirclesByCategoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel";
}
