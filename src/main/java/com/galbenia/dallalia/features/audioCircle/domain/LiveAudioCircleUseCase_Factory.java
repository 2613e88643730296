/*
 * Supplies LiveAudioCircleUseCase instances for dependency injection, each built around an
 * AudioCircleRepository drawn from the stored provider.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class LiveAudioCircleUseCase_Factory implements Factory<LiveAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public LiveAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public LiveAudioCircleUseCase get() {
    // Every call queries the provider and constructs a separate use case, so this factory holds no
    // state besides the provider.
    return newInstance(repositoryProvider.get());
  }

  public static LiveAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    // Equivalent to the constructor, and it does not resolve the provider.
    return new LiveAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static LiveAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new LiveAudioCircleUseCase(repository);
  }
}
