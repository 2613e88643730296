/*
 * Stores the fully qualified name of InterestsViewModel as a string, so moving or renaming the
 * class requires updating it.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel;

public final class InterestsViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static InterestsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel";
}
