/*
 * Keeps the same class-name string as the binds key, for the KeyModule entry, with a field typed
 * to the view model.
 */
package com.galbenia.dallalia.features.audioCircle.ui.viewmodel;

public final class AudioCircleSearchViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel";

  static AudioCircleSearchViewModel keepFieldType;
}
