/*
 * Holds CommentsViewModel's class name as a string key, with a field typed as that class.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel;

public final class CommentsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel";

  static CommentsViewModel keepFieldType;
}
