/*
 * Supplies OTPVerificationUseCase instances, each wired to an OtpVerificationRepository. create
 * wraps a repository provider. Each get() call resolves the repository from that provider and
 * forwards it to newInstance, which runs the use case constructor once. Whether the repository
 * itself is shared depends on the provider passed in.
 */
package com.galbenia.dallalia.features.otpVerification.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository;

import javax.inject.Provider;

public final class OTPVerificationUseCase_Factory implements Factory<OTPVerificationUseCase> {
  private final Provider<OtpVerificationRepository> repositoryProvider;

  public OTPVerificationUseCase_Factory(Provider<OtpVerificationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OTPVerificationUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static OTPVerificationUseCase_Factory create(
      Provider<OtpVerificationRepository> repositoryProvider) {
    return new OTPVerificationUseCase_Factory(repositoryProvider);
  }

  public static OTPVerificationUseCase newInstance(OtpVerificationRepository repository) {
    return new OTPVerificationUseCase(repository);
  }
}
