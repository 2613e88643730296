/*
 * Stores the fully qualified name of PostViewModel as text, so renaming or moving the class
 * requires updating it.
 */
package com.galbenia.dallalia.features.post.viewmodel;

public final class PostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static PostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.post.viewmodel.PostViewModel";
}
