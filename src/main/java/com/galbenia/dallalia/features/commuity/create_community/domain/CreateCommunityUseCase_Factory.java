/*
 * Builds a new CreateCommunityUseCase on each get() from the repository its Provider returns.
 * create() wraps a provider, and newInstance() takes a ready repository.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.commuity.create_community.data.CreateCommunityRepository;

import javax.inject.Provider;

public final class CreateCommunityUseCase_Factory implements Factory<CreateCommunityUseCase> {
  private final Provider<CreateCommunityRepository> repositoryProvider;

  public CreateCommunityUseCase_Factory(Provider<CreateCommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * The repository is fetched on every call. Whether use cases share one repository depends on how
   * its provider is scoped.
   */
  @Override
  public CreateCommunityUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CreateCommunityUseCase_Factory create(
      Provider<CreateCommunityRepository> repositoryProvider) {
    return new CreateCommunityUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct construction path, also used by get().
   */
  public static CreateCommunityUseCase newInstance(CreateCommunityRepository repository) {
    return new CreateCommunityUseCase(repository);
  }
}
