/*
 * Dagger factory for SignupRequestUseCase. It keeps a SignUpRepository provider and, on each
 * get(), pulls one repository and passes it to newInstance(), which always constructs a new use
 * case. create() is a static shortcut for the constructor.
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class SignupRequestUseCase_Factory implements Factory<SignupRequestUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public SignupRequestUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SignupRequestUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SignupRequestUseCase_Factory create(Provider<SignUpRepository> repositoryProvider) {
    return new SignupRequestUseCase_Factory(repositoryProvider);
  }

  public static SignupRequestUseCase newInstance(SignUpRepository repository) {
    return new SignupRequestUseCase(repository);
  }
}
