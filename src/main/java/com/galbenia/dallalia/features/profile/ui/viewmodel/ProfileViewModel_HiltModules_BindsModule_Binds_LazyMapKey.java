package com.galbenia.dallalia.features.profile.ui.viewmodel;

/**
 * Pairs the view model type with its fully qualified name as a string key.
 */
public final class ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  // Typed reference that keeps the view model class alongside its map key name.
  static ProfileViewModel keepFieldType;

  /**
   * Must stay equal to ProfileViewModel's fully qualified class name, or lookup by this key
   * misses.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel";
}
