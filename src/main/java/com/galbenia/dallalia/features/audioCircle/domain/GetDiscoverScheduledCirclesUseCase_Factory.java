/*
 * Supplies GetDiscoverScheduledCirclesUseCase instances for dependency injection: get() fetches an
 * AudioCircleRepository from the stored provider and hands it to newInstance, which calls the
 * constructor.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class GetDiscoverScheduledCirclesUseCase_Factory implements Factory<GetDiscoverScheduledCirclesUseCase> {
  /**
   * The provider is stored unresolved, so creating this factory through create() or the
   * constructor triggers no repository lookup.
   */
  private final Provider<AudioCircleRepository> repositoryProvider;

  public GetDiscoverScheduledCirclesUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDiscoverScheduledCirclesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetDiscoverScheduledCirclesUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new GetDiscoverScheduledCirclesUseCase_Factory(repositoryProvider);
  }

  public static GetDiscoverScheduledCirclesUseCase newInstance(AudioCircleRepository repository) {
    // Returns a new object on each call, even when given the same repository twice.
    return new GetDiscoverScheduledCirclesUseCase(repository);
  }
}
