/*
 * Keeps CreateAudioCircleViewModel's fully qualified name as a public static string key, beside a
 * static field of that class type.
 */
package com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel;

public final class CreateAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel";

  static CreateAudioCircleViewModel keepFieldType;
}
