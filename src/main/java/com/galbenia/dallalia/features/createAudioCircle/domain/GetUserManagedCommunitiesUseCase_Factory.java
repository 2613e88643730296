/*
 * Makes GetUserManagedCommunitiesUseCase objects from a CommunityRepository provider. create and
 * the constructor store the provider, and get asks it for a repository when an instance is
 * requested. newInstance then calls the use case constructor with that repository.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class GetUserManagedCommunitiesUseCase_Factory implements Factory<GetUserManagedCommunitiesUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public GetUserManagedCommunitiesUseCase_Factory(
      Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetUserManagedCommunitiesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetUserManagedCommunitiesUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    // Static entry point equal to calling the constructor; nothing is resolved until get runs.
    return new GetUserManagedCommunitiesUseCase_Factory(repositoryProvider);
  }

  public static GetUserManagedCommunitiesUseCase newInstance(CommunityRepository repository) {
    return new GetUserManagedCommunitiesUseCase(repository);
  }
}
