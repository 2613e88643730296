/*
 * Builds EmailLoginUseCase objects from a LoginRepository: get() fetches the repository from the
 * stored provider and hands it to newInstance, which calls the constructor; create wraps a
 * provider in a new factory.
 */
package com.galbenia.dallalia.features.login.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.login.data.LoginRepository;

import javax.inject.Provider;

public final class EmailLoginUseCase_Factory implements Factory<EmailLoginUseCase> {
  private final Provider<LoginRepository> repositoryProvider;

  public EmailLoginUseCase_Factory(Provider<LoginRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EmailLoginUseCase get() {
    // Each call yields a new use case; whether the repository is shared depends on the provider.
    return newInstance(repositoryProvider.get());
  }

  public static EmailLoginUseCase_Factory create(Provider<LoginRepository> repositoryProvider) {
    return new EmailLoginUseCase_Factory(repositoryProvider);
  }

  public static EmailLoginUseCase newInstance(LoginRepository repository) {
    return new EmailLoginUseCase(repository);
  }
}
