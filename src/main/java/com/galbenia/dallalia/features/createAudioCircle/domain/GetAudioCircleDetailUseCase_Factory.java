/*
 * Builds GetAudioCircleDetailUseCase for Dagger by resolving an AudioCircleRepository through the
 * stored provider inside get, then handing it to newInstance. The factory itself holds only the
 * provider, never a repository.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class GetAudioCircleDetailUseCase_Factory implements Factory<GetAudioCircleDetailUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public GetAudioCircleDetailUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetAudioCircleDetailUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetAudioCircleDetailUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new GetAudioCircleDetailUseCase_Factory(repositoryProvider);
  }

  /**
   * Takes an already resolved repository, so other code can build the use case directly without a
   * provider; a fresh instance results each time.
   */
  public static GetAudioCircleDetailUseCase newInstance(AudioCircleRepository repository) {
    return new GetAudioCircleDetailUseCase(repository);
  }
}
