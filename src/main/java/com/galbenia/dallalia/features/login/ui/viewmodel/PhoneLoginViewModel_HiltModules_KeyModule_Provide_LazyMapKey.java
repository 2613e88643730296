/*
 * Holds the view model's qualified class name as a string, and a field typed with that class.
 */
package com.galbenia.dallalia.features.login.ui.viewmodel;

public final class PhoneLoginViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel";

  static PhoneLoginViewModel keepFieldType;
}
