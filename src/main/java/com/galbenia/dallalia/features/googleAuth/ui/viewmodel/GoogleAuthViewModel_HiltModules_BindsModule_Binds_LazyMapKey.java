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
public final class GoogleAuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model's type referenced.
  static GoogleAuthViewModel keepFieldType;

  // Must equal the fully qualified class name of GoogleAuthViewModel; renaming or moving the class
  // without updating this string breaks the key lookup.
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel";
}
