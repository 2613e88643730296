package com.galbenia.dallalia.features.otpVerification.ui.viewmodel;

public final class OTPVerificationViewModel_HiltModules_KeyModule_Provide_LazyMapKey {
  /**
   * Same class name string as the binds key, so both entries refer to one view model.
   */
  public static String lazyClassKeyName = "com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel";

  // Only keeps a typed reference to the view model class.
  static OTPVerificationViewModel keepFieldType;
}
