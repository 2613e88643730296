/*
 * Supplies PastParticipatedAudioCircleUseCase instances for dependency injection: get() resolves
 * an AudioCircleRepository from the stored provider and delegates to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class PastParticipatedAudioCircleUseCase_Factory implements Factory<PastParticipatedAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public PastParticipatedAudioCircleUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public PastParticipatedAudioCircleUseCase get() {
    // Nothing is cached here: two calls yield two use cases, which share a repository only if the
    // provider returns the same one.
    return newInstance(repositoryProvider.get());
  }

  public static PastParticipatedAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new PastParticipatedAudioCircleUseCase_Factory(repositoryProvider);
  }

  /**
   * Usable without a provider when the repository is already at hand.
   */
  public static PastParticipatedAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new PastParticipatedAudioCircleUseCase(repository);
  }
}
