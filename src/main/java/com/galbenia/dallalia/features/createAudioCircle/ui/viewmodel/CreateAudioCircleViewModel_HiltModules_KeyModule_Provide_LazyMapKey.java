/*
 * Stores the view model's fully qualified name as a static string, with the same layout as the
 * binds key class, plus a static field of the view model type.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel;

public final class CreateAudioCircleViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel";

  static CreateAudioCircleViewModel keepFieldType;
}
