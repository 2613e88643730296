/*
 * Makes UpdateUserNameUseCase objects for Dagger from a stored SignUpRepository provider. get()
 * queries that provider once per call and forwards the repository to newInstance(), which calls
 * the use case constructor. A new use case results on every call.
 */
package com.galbenia.dallalia.features.signup.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.signup.data.SignUpRepository;

import javax.inject.Provider;

public final class UpdateUserNameUseCase_Factory implements Factory<UpdateUserNameUseCase> {
  private final Provider<SignUpRepository> repositoryProvider;

  public UpdateUserNameUseCase_Factory(Provider<SignUpRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateUserNameUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static UpdateUserNameUseCase_Factory create(
      Provider<SignUpRepository> repositoryProvider) {
    return new UpdateUserNameUseCase_Factory(repositoryProvider);
  }

  public static UpdateUserNameUseCase newInstance(SignUpRepository repository) {
    return new UpdateUserNameUseCase(repository);
  }
}
