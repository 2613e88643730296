package com.galbenia.dallalia.features.signup.ui.viewmodel;

/**
 * Must match the binds key string for the same view model.
 */
public final class SignUpOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Keeps the view model class referenced alongside its lazy class key.
  static SignUpOnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel";
}
