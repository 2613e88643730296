/*
 * Dagger factory for UsernameUseCase. It holds one SignUpRepository provider, asks it for a
 * repository each time get() runs, and builds a fresh use case from it through newInstance().
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class UsernameUseCase_Factory implements Factory<UsernameUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public UsernameUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UsernameUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UsernameUseCase_Factory create(Provider<SignUpRepository> repositoryProvider) {
    return new UsernameUseCase_Factory(repositoryProvider);
  }

  public static UsernameUseCase newInstance(SignUpRepository repository) {
    return new UsernameUseCase(repository);
  }
}
