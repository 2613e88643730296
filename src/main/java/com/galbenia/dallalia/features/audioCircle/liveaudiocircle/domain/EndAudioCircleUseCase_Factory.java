/*
 * Creates EndAudioCircleUseCase instances for Dagger from an AudioCircleRepository provider,
 * resolving the repository on each get() call before passing it to newInstance.
 */
package com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class EndAudioCircleUseCase_Factory implements Factory<EndAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public EndAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EndAudioCircleUseCase get() {
    // Builds a new use case each call; the repository instance comes from the provider unchanged.
    return newInstance(repositoryProvider.get());
  }

  public static EndAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new EndAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static EndAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    // Lets a caller construct the use case from an existing repository without a provider.
    return new EndAudioCircleUseCase(repository);
  }
}
