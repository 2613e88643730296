/*
 * Supplies RsvpAudioCircleUseCase instances for dependency injection, each constructed from an
 * AudioCircleRepository obtained from the stored provider.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class RsvpAudioCircleUseCase_Factory implements Factory<RsvpAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public RsvpAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public RsvpAudioCircleUseCase get() {
    // Looks up the repository again on each call and returns a new use case every time.
    return newInstance(repositoryProvider.get());
  }

  /**
   * Builds the factory without touching the provider.
   */
  public static RsvpAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new RsvpAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static RsvpAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new RsvpAudioCircleUseCase(repository);
  }
}
