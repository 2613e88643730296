package com.galbenia.dallalia.features.reposters.ui.viewmodel;

/**
 * Pairs the fully qualified class name with a typed field, so renaming or moving the view model
 * requires updating the string.
 */
public final class RepostersViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced alongside its lazy class key.
  static RepostersViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel";
}
