/*
 * Makes a new GetCitiesUseCase each time get() is called. It wraps the LocationRepository that the
 * provider returns at that moment.
 */
package com.galbenia.dallalia.features.commuity.create_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.LocationRepository;

import javax.inject.Provider;

public final class GetCitiesUseCase_Factory implements Factory<GetCitiesUseCase> {
  private final Provider<LocationRepository> repositoryProvider;

  public GetCitiesUseCase_Factory(Provider<LocationRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetCitiesUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static GetCitiesUseCase_Factory create(Provider<LocationRepository> repositoryProvider) {
    return new GetCitiesUseCase_Factory(repositoryProvider);
  }

  /**
   * Skips the provider, for callers that already hold a LocationRepository. get() delegates here
   * as well.
   */
  public static GetCitiesUseCase newInstance(LocationRepository repository) {
    return new GetCitiesUseCase(repository);
  }
}
