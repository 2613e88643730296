package com.galbenia.dallalia.features.signup.ui.viewmodel;

/**
 * The string must equal the view model's fully qualified name; moving the class requires updating
 * it.
 */
public final class SignUpOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Keeps the view model class referenced alongside its lazy class key.
  static SignUpOnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel";
}
