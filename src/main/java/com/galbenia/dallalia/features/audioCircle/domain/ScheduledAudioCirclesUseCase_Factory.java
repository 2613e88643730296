/*
 * Supplies ScheduledAudioCirclesUseCase instances for dependency injection, each wrapping an
 * AudioCircleRepository resolved from the stored provider when get() runs.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class ScheduledAudioCirclesUseCase_Factory implements Factory<ScheduledAudioCirclesUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public ScheduledAudioCirclesUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public ScheduledAudioCirclesUseCase get() {
    // Every call produces a fresh use case, and whether repositories are shared is up to the
    // provider.
    return newInstance(repositoryProvider.get());
  }

  public static ScheduledAudioCirclesUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    // Only stores the provider, and no repository is resolved until get() is called.
    return new ScheduledAudioCirclesUseCase_Factory(repositoryProvider);
  }

  public static ScheduledAudioCirclesUseCase newInstance(AudioCircleRepository repository) {
    return new ScheduledAudioCirclesUseCase(repository);
  }
}
