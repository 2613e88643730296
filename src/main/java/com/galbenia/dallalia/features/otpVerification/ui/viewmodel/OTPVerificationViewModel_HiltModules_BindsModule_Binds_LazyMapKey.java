package com.galbenia.dallalia.features.otpVerification.ui.viewmodel;

public final class OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey {
  /**
   * Must hold the fully qualified name of the view model class, since lookups match on this
   * string.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel";

  // Only keeps a typed reference to the view model class.
  static OTPVerificationViewModel keepFieldType;
}
