/*
 * Supplies DeleteAccountUseCase objects. get() asks the stored provider for a ProfileRepository
 * and hands it to newInstance, so each call constructs a new use case.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.profile.data.ProfileRepository;

import javax.inject.Provider;

public final class DeleteAccountUseCase_Factory implements Factory<DeleteAccountUseCase> {
  private final Provider<ProfileRepository> repositoryProvider;

  public DeleteAccountUseCase_Factory(Provider<ProfileRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DeleteAccountUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static entry point that only wraps the provider. Callers that already hold a repository can
   * skip the provider and call newInstance directly.
   */
  public static DeleteAccountUseCase_Factory create(Provider<ProfileRepository> repositoryProvider) {
    return new DeleteAccountUseCase_Factory(repositoryProvider);
  }

  public static DeleteAccountUseCase newInstance(ProfileRepository repository) {
    return new DeleteAccountUseCase(repository);
  }
}
