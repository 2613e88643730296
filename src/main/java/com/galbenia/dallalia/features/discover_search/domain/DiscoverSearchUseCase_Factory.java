/*
 * Produces DiscoverSearchUseCase objects from a DiscoverSearchRepository provider. The repository,
 * which has its own factory taking a DiscoverSearchApi, is the use case's single constructor
 * argument.
 */
package com.galbenia.dallalia.features.discover_search.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository;

import javax.inject.Provider;

public final class DiscoverSearchUseCase_Factory implements Factory<DiscoverSearchUseCase> {
  private final Provider<DiscoverSearchRepository> repositoryProvider;

  public DiscoverSearchUseCase_Factory(Provider<DiscoverSearchRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public DiscoverSearchUseCase get() {
    // Each call yields a new use case, since the factory stores no result between calls.
    return newInstance(repositoryProvider.get());
  }

  public static DiscoverSearchUseCase_Factory create(
      Provider<DiscoverSearchRepository> repositoryProvider) {
    return new DiscoverSearchUseCase_Factory(repositoryProvider);
  }

  public static DiscoverSearchUseCase newInstance(DiscoverSearchRepository repository) {
    return new DiscoverSearchUseCase(repository);
  }
}
