/*
 * Produces SearchCitiesUseCase instances over a LocationRepository, the same type
 * GetCitiesUseCase_Factory uses. The repository is looked up from the provider on each get() call.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.LocationRepository;

import javax.inject.Provider;

public final class SearchCitiesUseCase_Factory implements Factory<SearchCitiesUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  public SearchCitiesUseCase_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchCitiesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  /**
   * Static counterpart of the constructor. It stores the provider and calls nothing on it.
   */
  public static SearchCitiesUseCase_Factory create(
      Provider<LocationRepository> repositoryProvider) {
    return new SearchCitiesUseCase_Factory(repositoryProvider);
  }

  public static SearchCitiesUseCase newInstance(LocationRepository repository) {
    return new SearchCitiesUseCase(repository);
  }
}
