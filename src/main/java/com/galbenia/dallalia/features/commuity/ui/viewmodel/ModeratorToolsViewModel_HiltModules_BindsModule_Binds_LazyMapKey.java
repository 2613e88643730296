/*
 * Keeps ModeratorToolsViewModel's fully qualified name as a string key; the unassigned typed field
 * only references the class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class ModeratorToolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel";

  static ModeratorToolsViewModel keepFieldType;
}
