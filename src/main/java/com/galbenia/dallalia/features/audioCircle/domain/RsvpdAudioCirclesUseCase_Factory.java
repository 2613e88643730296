/*
 * Supplies RsvpdAudioCirclesUseCase instances for dependency injection by passing an
 * AudioCircleRepository from the stored provider into the use case constructor.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class RsvpdAudioCirclesUseCase_Factory implements Factory<RsvpdAudioCirclesUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public RsvpdAudioCirclesUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RsvpdAudioCirclesUseCase get() {
    // Each call resolves the provider again and constructs a new use case, and the factory keeps
    // neither.
    return newInstance(repositoryProvider.get());
  }

  public static RsvpdAudioCirclesUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new RsvpdAudioCirclesUseCase_Factory(repositoryProvider);
  }

  /**
   * Bypasses the provider, for callers that hold a repository.
   */
  public static RsvpdAudioCirclesUseCase newInstance(AudioCircleRepository repository) {
    return new RsvpdAudioCirclesUseCase(repository);
  }
}
