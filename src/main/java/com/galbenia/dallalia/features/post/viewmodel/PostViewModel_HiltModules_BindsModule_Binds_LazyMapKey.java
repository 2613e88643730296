/*
 * Holds the fully qualified name of PostViewModel as a string, which must match its actual
 * package.
 */
package com.galbenia.dallalia.features.post.viewmodel;

public final class PostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static PostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.post.viewmodel.PostViewModel";
}
