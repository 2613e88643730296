/*
 * Keeps the view model's full class name as a static string key, together with a static field of
 * the same class type.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel;

public final class CreatePostViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CreatePostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel";
}
