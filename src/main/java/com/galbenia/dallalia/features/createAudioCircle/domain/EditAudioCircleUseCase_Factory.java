/*
 * Creates EditAudioCircleUseCase objects on demand. Both create and the constructor keep a
 * Provider of AudioCircleRepository without calling it. get resolves the repository only when it
 * runs, and newInstance then wraps it in a new use case.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class EditAudioCircleUseCase_Factory implements Factory<EditAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public EditAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public EditAudioCircleUseCase get() {
    // Nothing is cached here, so two get calls give two distinct use cases.
    return newInstance(repositoryProvider.get());
  }

  public static EditAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new EditAudioCircleUseCase_Factory(repositoryProvider);
  }

  public static EditAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new EditAudioCircleUseCase(repository);
  }
}
