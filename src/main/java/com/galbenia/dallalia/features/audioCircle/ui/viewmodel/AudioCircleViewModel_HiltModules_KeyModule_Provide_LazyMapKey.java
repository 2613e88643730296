/*
 * Stores AudioCircleViewModel's fully qualified name as an unchecked string, which has to be
 * updated by hand if the class moves.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AudioCircleViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel";
}
