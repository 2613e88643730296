/*
 * Holds the fully qualified class name of ForgetPasswordViewModel as a string, next to a static
 * field declared with that same class as its type.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

public final class ForgetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  static ForgetPasswordViewModel keepFieldType;

  public static String lazyClassKeyName = "com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel";
}
