/*
 * Supplies SearchParticipantsUseCase instances, each built by newInstance around an
 * AudioCircleRepository that get obtains from the stored provider at the moment of the request.
 */
package com.galbenia.dallalia.features.createAudioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class SearchParticipantsUseCase_Factory implements Factory<SearchParticipantsUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  /**
   * Only keeps the provider, so building the factory does not build a repository.
   */
  public SearchParticipantsUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchParticipantsUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SearchParticipantsUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new SearchParticipantsUseCase_Factory(repositoryProvider);
  }

  public static SearchParticipantsUseCase newInstance(AudioCircleRepository repository) {
    return new SearchParticipantsUseCase(repository);
  }
}
