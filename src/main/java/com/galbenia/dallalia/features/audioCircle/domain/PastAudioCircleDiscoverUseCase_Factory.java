/*
 * Supplies PastAudioCircleDiscoverUseCase instances for dependency injection by resolving an
 * AudioCircleRepository from the stored provider and passing it to the constructor.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class PastAudioCircleDiscoverUseCase_Factory implements Factory<PastAudioCircleDiscoverUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public PastAudioCircleDiscoverUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PastAudioCircleDiscoverUseCase get() {
    // A repository is requested from the provider on each call, so a provider that returns fresh
    // objects gives each use case its own repository.
    return newInstance(repositoryProvider.get());
  }

  public static PastAudioCircleDiscoverUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new PastAudioCircleDiscoverUseCase_Factory(repositoryProvider);
  }

  public static PastAudioCircleDiscoverUseCase newInstance(AudioCircleRepository repository) {
    return new PastAudioCircleDiscoverUseCase(repository);
  }
}
