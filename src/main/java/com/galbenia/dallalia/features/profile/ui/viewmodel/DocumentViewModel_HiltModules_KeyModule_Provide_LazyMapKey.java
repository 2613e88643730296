/*
 * Records DocumentViewModel's fully qualified name as a string, next to a field of that type.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

public final class DocumentViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static DocumentViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel";
}
