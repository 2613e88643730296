/*
 * Produces a fresh SearchCountriesUseCase on each get(), around the LocationRepository from its
 * Provider. create() gives the provider-based route, and newInstance() the direct one.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.LocationRepository;

import javax.inject.Provider;

public final class SearchCountriesUseCase_Factory implements Factory<SearchCountriesUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  public SearchCountriesUseCase_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  /**
   * A null or failing provider surfaces here, when get() runs, rather than when the factory is
   * created.
   */
  @Override
  public SearchCountriesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SearchCountriesUseCase_Factory create(
      Provider<LocationRepository> repositoryProvider) {
    return new SearchCountriesUseCase_Factory(repositoryProvider);
  }

  public static SearchCountriesUseCase newInstance(LocationRepository repository) {
    return new SearchCountriesUseCase(repository);
  }
}
