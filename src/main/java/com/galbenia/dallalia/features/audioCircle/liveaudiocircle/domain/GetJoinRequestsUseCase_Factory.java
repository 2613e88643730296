/*
 * Creates GetJoinRequestsUseCase instances for Dagger from an AudioCircleRepository provider,
 * which get() resolves before calling newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class GetJoinRequestsUseCase_Factory implements Factory<GetJoinRequestsUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public GetJoinRequestsUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetJoinRequestsUseCase get() {
    // Resolves the repository afresh on every call and wraps it in a new use case.
    return newInstance(repositoryProvider.get());
  }

  public static GetJoinRequestsUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new GetJoinRequestsUseCase_Factory(repositoryProvider);
  }

  public static GetJoinRequestsUseCase newInstance(AudioCircleRepository repository) {
    // Builds the use case straight from a repository the caller already holds.
    return new GetJoinRequestsUseCase(repository);
  }
}
