/*
 * Stores CommentsViewModel's fully qualified class name as a string key, next to a field declared
 * with that class type.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel;

public final class CommentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel";

  static CommentsViewModel keepFieldType;
}
