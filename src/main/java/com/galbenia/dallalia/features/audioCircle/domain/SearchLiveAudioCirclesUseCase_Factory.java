/*
 * Supplies SearchLiveAudioCirclesUseCase instances for dependency injection: get() takes an
 * AudioCircleRepository from the stored provider and passes it to newInstance, which invokes the
 * constructor.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class SearchLiveAudioCirclesUseCase_Factory implements Factory<SearchLiveAudioCirclesUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public SearchLiveAudioCirclesUseCase_Factory(
      Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchLiveAudioCirclesUseCase get() {
    // The provider is consulted on every call, so each result is a distinct use case and this
    // factory caches nothing.
    return newInstance(repositoryProvider.get());
  }

  public static SearchLiveAudioCirclesUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new SearchLiveAudioCirclesUseCase_Factory(repositoryProvider);
  }

  public static SearchLiveAudioCirclesUseCase newInstance(AudioCircleRepository repository) {
    return new SearchLiveAudioCirclesUseCase(repository);
  }
}
