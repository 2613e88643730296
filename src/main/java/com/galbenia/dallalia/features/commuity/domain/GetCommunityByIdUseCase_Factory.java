/*
 * Supplies GetCommunityByIdUseCase instances: get() asks the stored provider for a
 * CommunityRepository and hands it to newInstance, which constructs a new use case each time.
 */
package com.galbenia.dallalia.features.commuity.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class GetCommunityByIdUseCase_Factory implements Factory<GetCommunityByIdUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public GetCommunityByIdUseCase_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCommunityByIdUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetCommunityByIdUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new GetCommunityByIdUseCase_Factory(repositoryProvider);
  }

  /**
   * Static, so a caller that already holds a repository can build the use case without a factory
   * or provider.
   */
  public static GetCommunityByIdUseCase newInstance(CommunityRepository repository) {
    return new GetCommunityByIdUseCase(repository);
  }
}
