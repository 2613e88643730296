/*
 * Holds the fully qualified class name of InterestsViewModel as a string, which must match its
 * actual package.
 */
package com.galbenia.dallalia.features.pickinterests.ui.viewmodel;

public final class InterestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static InterestsViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel";
}
