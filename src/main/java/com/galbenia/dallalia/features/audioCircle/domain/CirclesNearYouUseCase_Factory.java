/*
 * Supplies CirclesNearYouUseCase instances for dependency injection, each constructed around an
 * AudioCircleRepository obtained from the stored provider.
 */
package com.galbenia.dallalia.features.audioCircle.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;

import javax.inject.Provider;

public final class CirclesNearYouUseCase_Factory implements Factory<CirclesNearYouUseCase> {
  private final Provider<AudioCircleRepository> repositoryProvider;

  public CirclesNearYouUseCase_Factory(Provider<AudioCircleRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public CirclesNearYouUseCase get() {
    // Resolves the repository and builds a fresh use case on every call, and no instance is kept
    // here.
    return newInstance(repositoryProvider.get());
  }

  public static CirclesNearYouUseCase_Factory create(
      Provider<AudioCircleRepository> repositoryProvider) {
    return new CirclesNearYouUseCase_Factory(repositoryProvider);
  }

  /**
   * A direct construction path that needs no provider, for callers holding a repository.
   */
  public static CirclesNearYouUseCase newInstance(AudioCircleRepository repository) {
    return new CirclesNearYouUseCase(repository);
  }
}
