/*
 * Supplies CreateAudioCircleUseCase instances to Dagger. The constructor only stores a Provider of
 * AudioCircleRepository. Each get call pulls a repository from that provider and passes it to
 * newInstance, which calls the use case constructor.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CreateAudioCircleUseCase_Factory implements Factory<CreateAudioCircleUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public CreateAudioCircleUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CreateAudioCircleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static CreateAudioCircleUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new CreateAudioCircleUseCase_Factory(repositoryProvider);
  }

  /**
   * Static path that skips the provider, for callers that already hold a repository; every call
   * builds a new object.
   */
  public static CreateAudioCircleUseCase newInstance(AudioCircleRepository repository) {
    return new CreateAudioCircleUseCase(repository);
  }
}
