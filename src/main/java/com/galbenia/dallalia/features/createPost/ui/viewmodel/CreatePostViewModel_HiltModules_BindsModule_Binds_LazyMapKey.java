/*
 * Records the CreatePostViewModel fully qualified class name as a string key, beside a static
 * field typed as that class.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel;

public final class CreatePostViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static CreatePostViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel";
}
