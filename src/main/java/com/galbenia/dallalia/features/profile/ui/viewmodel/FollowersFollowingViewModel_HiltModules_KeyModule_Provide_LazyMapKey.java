/*
 * Stores FollowersFollowingViewModel's fully qualified name as a string, next to a field typed as
 * that view model.
 */
package com.galbenia.dallalia.features.profile.ui.viewmodel;

public final class FollowersFollowingViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static FollowersFollowingViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel";
}
