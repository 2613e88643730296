/*
 * Keeps TopPostsViewModel's fully qualified name as a plain string, which must follow any rename
 * or package move of that class.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel;

public final class TopPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel";

  static TopPostsViewModel keepFieldType;
}
