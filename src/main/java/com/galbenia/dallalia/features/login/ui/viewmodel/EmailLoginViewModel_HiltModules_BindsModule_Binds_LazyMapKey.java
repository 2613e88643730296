/*
 * Holds the view model's qualified class name as a string, and a field typed with that class.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

public final class EmailLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel";

  static EmailLoginViewModel keepFieldType;
}
