/*
 * Produces ForgetPasswordViewModel instances for Dagger. The view model's only constructor input
 * is an OTPRequestUseCase, which this factory takes from its stored provider each time get is
 * called.
 */
package com.galbenia.dallalia.features.forgetPassword.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase;

import javax.inject.Provider;

public final class ForgetPasswordViewModel_Factory implements Factory<ForgetPasswordViewModel> {
  private final Provider<OTPRequestUseCase> oTPRequestUseCaseProvider;

  public ForgetPasswordViewModel_Factory(
      Provider<OTPRequestUseCase> oTPRequestUseCaseProvider) {
    this.oTPRequestUseCaseProvider = oTPRequestUseCaseProvider;
  }

  @Override
  public ForgetPasswordViewModel get() {
    return newInstance(oTPRequestUseCaseProvider.get());
  }

  public static ForgetPasswordViewModel_Factory create(
      Provider<OTPRequestUseCase> oTPRequestUseCaseProvider) {
    return new ForgetPasswordViewModel_Factory(oTPRequestUseCaseProvider);
  }

  /**
   * Lets callers that already hold an OTPRequestUseCase build the view model directly, without
   * going through the provider.
   */
  public static ForgetPasswordViewModel newInstance(OTPRequestUseCase oTPRequestUseCase) {
    return new ForgetPasswordViewModel(oTPRequestUseCase);
  }
}
