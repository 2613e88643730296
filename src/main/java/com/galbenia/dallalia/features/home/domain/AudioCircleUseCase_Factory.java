/*
 * Builds AudioCircleUseCase objects from a HomeRepository provider. create() only wraps the
 * provider. get() resolves the repository at call time and hands it to newInstance, which calls
 * the constructor.
 */
package com.galbenia.dallalia.features.home.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.home.data.HomeRepository;

import javax.inject.Provider;

public final class AudioCircleUseCase_Factory implements Factory<AudioCircleUseCase> {
  private final Provider<HomeRepository> repositoryProvider;

  public AudioCircleUseCase_Factory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public AudioCircleUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static AudioCircleUseCase_Factory create(Provider<HomeRepository> repositoryProvider) {
    return new AudioCircleUseCase_Factory(repositoryProvider);
  }

  /**
   * Static path for callers that already hold a repository; no provider is touched, and each call
   * returns a new object.
   */
  public static AudioCircleUseCase newInstance(HomeRepository repository) {
    return new AudioCircleUseCase(repository);
  }
}
