/*
 * Produces OTPRequestUseCase objects for Dagger. The factory keeps only a SignUpRepository
 * provider. Each get() fetches one repository from it and constructs a new use case through
 * newInstance().
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class OTPRequestUseCase_Factory implements Factory<OTPRequestUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public OTPRequestUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public OTPRequestUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static OTPRequestUseCase_Factory create(Provider<SignUpRepository> repositoryProvider) {
    return new OTPRequestUseCase_Factory(repositoryProvider);
  }

  /**
   * Calls the constructor directly, without the provider, for callers that already hold a
   * repository.
   */
  public static OTPRequestUseCase newInstance(SignUpRepository repository) {
    return new OTPRequestUseCase(repository);
  }
}
