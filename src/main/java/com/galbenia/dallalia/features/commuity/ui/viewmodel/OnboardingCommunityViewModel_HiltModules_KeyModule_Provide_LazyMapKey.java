/*
 * Keeps OnboardingCommunityViewModel's fully qualified class name in a mutable static string, next
 * to a static field declared with that type.
 */
package com.galbenia.dallalia.features.commuity.ui.viewmodel;

public final class OnboardingCommunityViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static OnboardingCommunityViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel";
}
