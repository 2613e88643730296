/*
 * Produces GetGroupFollowersUseCase objects backed by a CommunityRepository rather than the audio
 * circle repository. get fetches the repository from the stored provider at call time, and
 * newInstance constructs the use case around it.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class GetGroupFollowersUseCase_Factory implements Factory<GetGroupFollowersUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public GetGroupFollowersUseCase_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetGroupFollowersUseCase get() {
    // The repository is looked up on every call, so a provider that returns new objects gives each
    // use case its own.
    return newInstance(repositoryProvider.get());
  }

  public static GetGroupFollowersUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new GetGroupFollowersUseCase_Factory(repositoryProvider);
  }

  public static GetGroupFollowersUseCase newInstance(CommunityRepository repository) {
    return new GetGroupFollowersUseCase(repository);
  }
}
