/*
 * Dagger factory for SignUpViewModel, built from an OTPRequestUseCase provider and a
 * CountryCodeUseCase provider. The constructor and create() only store them. get() asks each
 * provider for one value, OTP first, and passes both to newInstance(), which constructs a new view
 * model.
 */
package com.galbenia.dallalia.features.signup.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase;
import com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase;

import javax.inject.Provider;

public final class SignUpViewModel_Factory implements Factory<SignUpViewModel> {
  private final Provider<OTPRequestUseCase> oTPRequestUseCaseProvider;

  private final Provider<CountryCodeUseCase> countryCodeUseCaseProvider;

  public SignUpViewModel_Factory(Provider<OTPRequestUseCase> oTPRequestUseCaseProvider,
      Provider<CountryCodeUseCase> countryCodeUseCaseProvider) {
    this.oTPRequestUseCaseProvider = oTPRequestUseCaseProvider;
    this.countryCodeUseCaseProvider = countryCodeUseCaseProvider;
  }

  /**
   * A new SignUpViewModel comes out of every call. The OTP provider is queried before the
   * country-code provider because Java evaluates arguments left to right.
   */
  @Override
  public SignUpViewModel get() {
    return newInstance(oTPRequestUseCaseProvider.get(), countryCodeUseCaseProvider.get());
  }

  public static SignUpViewModel_Factory create(
      Provider<OTPRequestUseCase> oTPRequestUseCaseProvider,
      Provider<CountryCodeUseCase> countryCodeUseCaseProvider) {
    return new SignUpViewModel_Factory(oTPRequestUseCaseProvider, countryCodeUseCaseProvider);
  }

  public static SignUpViewModel newInstance(OTPRequestUseCase oTPRequestUseCase,
      CountryCodeUseCase countryCodeUseCase) {
    return new SignUpViewModel(oTPRequestUseCase, countryCodeUseCase);
  }
}
