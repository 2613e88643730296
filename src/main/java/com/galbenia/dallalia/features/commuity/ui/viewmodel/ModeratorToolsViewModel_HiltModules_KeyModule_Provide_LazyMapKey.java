/*
 * Pairs the fully qualified ModeratorToolsViewModel class name, held in a mutable static string,
 * with a static field of that type.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class ModeratorToolsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ModeratorToolsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel";
}
