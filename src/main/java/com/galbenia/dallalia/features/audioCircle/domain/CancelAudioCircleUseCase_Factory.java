/*
 * Supplies CancelAudioCircleUseCase instances for dependency injection by passing an
 * AudioCircleRepository from the stored provider to the use case constructor.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CancelAudioCircleUseCase_Factory implements Factory<CancelAudioCircleUseCase> {
  /**
   * The provider is held rather than resolved, so the repository is looked up at each get() call.
   */
  private final Provider<AudioCircleRepository> repositoryProvider;

  public CancelAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CancelAudioCircleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * This static shortcut is equivalent to the public constructor, and it performs no provider
   * lookup until get() is called.
   */
  public static CancelAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new CancelAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static CancelAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new CancelAudioCircleUseCase(repository);
  }
}
