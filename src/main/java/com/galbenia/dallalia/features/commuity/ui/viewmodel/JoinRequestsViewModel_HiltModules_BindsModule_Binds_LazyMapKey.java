/*
 * Keeps JoinRequestsViewModel's fully qualified name as a string key; the typed field only
 * references the class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class JoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel";

  static JoinRequestsViewModel keepFieldType;
}
