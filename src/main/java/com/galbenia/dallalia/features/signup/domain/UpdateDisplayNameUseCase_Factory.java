/*
 * Supplies UpdateDisplayNameUseCase instances to Dagger. The SignUpRepository provider is stored
 * at construction and read on every get(). The resulting repository goes to newInstance(), so each
 * get() returns a separate use case built around whatever repository the provider hands back.
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class UpdateDisplayNameUseCase_Factory implements Factory<UpdateDisplayNameUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public UpdateDisplayNameUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateDisplayNameUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UpdateDisplayNameUseCase_Factory create(
      Provider<SignUpRepository> repositoryProvider) {
    return new UpdateDisplayNameUseCase_Factory(repositoryProvider);
  }

  public static UpdateDisplayNameUseCase newInstance(SignUpRepository repository) {
    return new UpdateDisplayNameUseCase(repository);
  }
}
