/*
 * Builds CountryCodeUseCase objects from a LoginRepository: get() fetches the repository from the
 * stored provider and hands it to newInstance, which calls the constructor; create wraps a
 * provider in a new factory.
 */
package com.galbenia.dallalia.features.login.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.login.data.LoginRepository;

import javax.inject.Provider;

public final class CountryCodeUseCase_Factory implements Factory<CountryCodeUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public CountryCodeUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountryCodeUseCase get() {
    // Each call yields a new use case; whether the repository is shared depends on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static CountryCodeUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new CountryCodeUseCase_Factory(repositoryProvider);
  }

  public static CountryCodeUseCase newInstance(LoginRepository repository) {
    return new CountryCodeUseCase(repository);
  }
}
