/*
 * Builds ResetPasswordUseCase instances for Dagger from a provider of ForgetPasswordRepository,
 * the same repository type that ForgetPasswordUseCase_Factory passes into ForgetPasswordUseCase.
 */
package com.galbenia.dallalia.features.forgetPassword.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository;

import javax.inject.Provider;

public final class ResetPasswordUseCase_Factory implements Factory<ResetPasswordUseCase> {
  private final Provider<ForgetPasswordRepository> repositoryProvider;

  public ResetPasswordUseCase_Factory(Provider<ForgetPasswordRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ResetPasswordUseCase get() {
    // The provider is queried on every get, so each use case receives whatever repository instance
    // the provider yields at that call.
    return newInstance(repositoryProvider.get());
  }

  public static ResetPasswordUseCase_Factory create(
      Provider<ForgetPasswordRepository> repositoryProvider) {
    return new ResetPasswordUseCase_Factory(repositoryProvider);
  }

  public static ResetPasswordUseCase newInstance(ForgetPasswordRepository repository) {
    return new ResetPasswordUseCase(repository);
  }
}
