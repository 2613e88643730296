/*
 * Builds VideosUseCase objects. get() resolves the stored HomeRepository provider on each call and
 * passes the result to newInstance, which constructs the use case.
 */
package com.galbenia.dallalia.features.home.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.home.data.HomeRepository;

import javax.inject.Provider;

public final class VideosUseCase_Factory implements Factory<VideosUseCase> {
  private final Provider<HomeRepository> repositoryProvider;

  public VideosUseCase_Factory(Provider<HomeRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public VideosUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static VideosUseCase_Factory create(Provider<HomeRepository> repositoryProvider) {
    return new VideosUseCase_Factory(repositoryProvider);
  }

  /**
   * Direct construction path with an already resolved repository; the provider field is not used
   * here.
   */
  public static VideosUseCase newInstance(HomeRepository repository) {
    return new VideosUseCase(repository);
  }
}
