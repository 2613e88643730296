/*
 * Same class-name string as the binds key, held for the key module; both must equal
 * TopPostsViewModel's actual fully qualified name.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel;

public final class TopPostsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel";

  static TopPostsViewModel keepFieldType;
}
