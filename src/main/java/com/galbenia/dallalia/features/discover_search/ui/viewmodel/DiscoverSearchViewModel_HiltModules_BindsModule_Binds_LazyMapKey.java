package com.galbenia.dallalia.features.discover_search.ui.viewmodel;

/**
 * A class to enclose the keys of the LazyClassKeyMap.
 */
public final class DiscoverSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * {@link DiscoverSearchViewModel} will be used to derive this key's value.
   */
  static DiscoverSearchViewModel keepFieldType;

  /**
   * The original key value, the fully qualified name of the class.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel";
}
