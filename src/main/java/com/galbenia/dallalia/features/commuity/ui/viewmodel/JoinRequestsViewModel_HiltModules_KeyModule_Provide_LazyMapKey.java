/*
 * Holds the same class-name key as the binding key holder, for the KeyModule entry; the typed
 * field only references the class.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class JoinRequestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel";

  static JoinRequestsViewModel keepFieldType;
}
