/*
 * Creates GetAudioCircleDetailUseCase instances for Dagger from an AudioCircleRepository provider,
 * resolved lazily on each get() and handed to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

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
    // A new use case per call; whether the wrapped repository is shared depends on the provider's
    // binding.
    return newInstance(repositoryProvider.get());
  }

  public static GetAudioCircleDetailUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new GetAudioCircleDetailUseCase_Factory(repositoryProvider);
  }

  public static GetAudioCircleDetailUseCase newInstance(AudioCircleRepository repository) {
    // Direct construction from an existing repository, skipping the provider.
    return new GetAudioCircleDetailUseCase(repository);
  }
}
