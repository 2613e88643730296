/*
 * Supplies ResendOTPUseCase instances backed by an OtpVerificationRepository, in the same shape as
 * the verification use case factory. The repository provider is stored at construction and read
 * only when get() is called.
 */
package com.galbenia.dallalia.features.otpVerification.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository;

import javax.inject.Provider;

public final class ResendOTPUseCase_Factory implements Factory<ResendOTPUseCase> {
  private final Provider<OtpVerificationRepository> repositoryProvider;

  public ResendOTPUseCase_Factory(Provider<OtpVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResendOTPUseCase get() {
    // The provider is read here rather than in the constructor, so the repository is not resolved
    // until a use case is actually requested.
    return newInstance(repositoryProvider.get());
  }

  public static ResendOTPUseCase_Factory create(
      Provider<OtpVerificationRepository> repositoryProvider) {
    return new ResendOTPUseCase_Factory(repositoryProvider);
  }

  public static ResendOTPUseCase newInstance(OtpVerificationRepository repository) {
    return new ResendOTPUseCase(repository);
  }
}
