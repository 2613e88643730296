package com.galbenia.dallalia.features.profile.ui.viewmodel;

/**
 * Mirror of the binds-module key for the key module; both must carry the same name.
 */
public final class ProfileViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  // Typed reference that keeps the view model class alongside its map key name.
  static ProfileViewModel keepFieldType;

  /**
   * Must match the fully qualified name of ProfileViewModel exactly.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel";
}
