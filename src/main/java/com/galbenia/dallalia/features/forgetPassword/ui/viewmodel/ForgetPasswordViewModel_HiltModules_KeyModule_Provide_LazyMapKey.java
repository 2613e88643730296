/*
 * Records the fully qualified name of ForgetPasswordViewModel as a string, alongside a static
 * field declared with that class as its type.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

public final class ForgetPasswordViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  static ForgetPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel";
}
