/*
 * Creates CountryCodeUseCase objects for Dagger from a SignUpRepository provider. create() returns
 * a new factory each call. get() reads the provider once and hands the repository to
 * newInstance(). Every get() therefore yields a distinct use case, while the repository may be
 * shared, depending on its binding.
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class CountryCodeUseCase_Factory implements Factory<CountryCodeUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public CountryCodeUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CountryCodeUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CountryCodeUseCase_Factory create(Provider<SignUpRepository> repositoryProvider) {
    return new CountryCodeUseCase_Factory(repositoryProvider);
  }

  public static CountryCodeUseCase newInstance(SignUpRepository repository) {
    return new CountryCodeUseCase(repository);
  }
}
