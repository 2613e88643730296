package com.galbenia.dallalia.features.reposters.ui.viewmodel;

/**
 * Must name the same class as the binds key; the two strings have to stay identical.
 */
public final class RepostersViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced alongside its lazy class key.
  static RepostersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel";
}
