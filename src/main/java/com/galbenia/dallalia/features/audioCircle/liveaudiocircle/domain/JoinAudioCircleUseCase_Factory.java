/*
 * Creates JoinAudioCircleUseCase instances for Dagger from an AudioCircleRepository provider,
 * which get() resolves before delegating to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class JoinAudioCircleUseCase_Factory implements Factory<JoinAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public JoinAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public JoinAudioCircleUseCase get() {
    // Each call produces a new use case around whatever repository the provider returns.
    return newInstance(repositoryProvider.get());
  }

  public static JoinAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new JoinAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static JoinAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    // Constructs the use case from a repository already in hand, with no provider involved.
    return new JoinAudioCircleUseCase(repository);
  }
}
