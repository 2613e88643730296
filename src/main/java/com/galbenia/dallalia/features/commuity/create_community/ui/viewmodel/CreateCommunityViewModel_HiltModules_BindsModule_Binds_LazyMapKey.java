package com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel;

/**
 * Holds the class key name used for the view model map binding.
 */
public final class CreateCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must equal the fully qualified class name of CreateCommunityViewModel; renaming or moving that
   * class breaks the lookup if this string is not updated.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel";

  /**
   * Never assigned; it only ties this holder to the view model type.
   */
  static CreateCommunityViewModel keepFieldType;
}
