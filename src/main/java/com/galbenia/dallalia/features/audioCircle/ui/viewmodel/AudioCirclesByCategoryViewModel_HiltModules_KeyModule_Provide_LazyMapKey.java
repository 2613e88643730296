/*
 * Stores AudioCirclesByCategoryViewModel's fully qualified name as an unchecked string, which must
 * be edited by hand if the class moves or is renamed.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCirclesByCategoryViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static AudioCirclesByCategoryViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel";
}
