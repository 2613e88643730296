/*
 * Keeps CommunitiesOnboardingViewModel's fully qualified name in a mutable static string, next to
 * a static field declared with that type.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel;

public final class CommunitiesOnboardingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static CommunitiesOnboardingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel";
}
