/*
 * Supplies AudioCirclesByInterestUseCase instances for dependency injection, each wrapping an
 * AudioCircleRepository taken from the stored provider.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class AudioCirclesByInterestUseCase_Factory implements Factory<AudioCirclesByInterestUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public AudioCirclesByInterestUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AudioCirclesByInterestUseCase get() {
    // The repository provider is asked on every call, so whether use cases share one repository
    // depends on that provider and not on this factory.
    return newInstance(repositoryProvider.get());
  }

  public static AudioCirclesByInterestUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new AudioCirclesByInterestUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips the provider for callers that already hold a repository.
   */
  public static AudioCirclesByInterestUseCase newInstance(AudioCircleRepository repository) {
    return new AudioCirclesByInterestUseCase(repository);
  }
}
