package com.galbenia.dallalia.features.googleAuth.ui.viewmodel;

/**
 * Holds the lazy class key name for GoogleAuthViewModel.
 */
@SuppressWarnings({
    "CheckReturnValue",
    "cast",
    "deprecation",
    "KotlinInternal",
    "KotlinInternalInJava",
    "RedundantVisibilityModifier"
})
public final class GoogleAuthViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model's type referenced.
  static GoogleAuthViewModel keepFieldType;

  // Same string as the binds key; both must stay identical to the view model's fully qualified
  // name.
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel";
}
