/*
 * Produces UpdateJoinRequestUseCase objects: get() resolves one CommunityRepository from the
 * stored provider and wraps it via newInstance, so every call yields a distinct use case.
 */
package com.galbenia.dallalia.features.commuity.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.CommunityRepository;

import javax.inject.Provider;

public final class UpdateJoinRequestUseCase_Factory implements Factory<UpdateJoinRequestUseCase> {
  private final Provider<CommunityRepository> repositoryProvider;

  public UpdateJoinRequestUseCase_Factory(Provider<CommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public UpdateJoinRequestUseCase get() {
    // The provider is consulted here rather than in the constructor, so a repository is obtained
    // only when a use case is actually requested.
    return newInstance(repositoryProvider.get());
  }

  public static UpdateJoinRequestUseCase_Factory create(
      Provider<CommunityRepository> repositoryProvider) {
    return new UpdateJoinRequestUseCase_Factory(repositoryProvider);
  }

  public static UpdateJoinRequestUseCase newInstance(CommunityRepository repository) {
    return new UpdateJoinRequestUseCase(repository);
  }
}
