/*
 * Supplies LocationPickerDelegate objects through Dagger's Factory interface. Each delegate
 * combines a country search use case and a city search use case taken from two held providers. The
 * create method and the constructor only store the providers. The get method reads both and passes
 * them through newInstance to the delegate's constructor, so each call gives a new delegate.
 */
package com.galbenia.dallalia.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase;
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class LocationPickerDelegate_Factory implements Factory<LocationPickerDelegate> {
  private final Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider;

  private final Provider<SearchCitiesUseCase> searchCitiesUseCaseProvider;

  public LocationPickerDelegate_Factory(
      Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider,
      Provider<SearchCitiesUseCase> searchCitiesUseCaseProvider) {
    this.searchCountriesUseCaseProvider = searchCountriesUseCaseProvider;
    this.searchCitiesUseCaseProvider = searchCitiesUseCaseProvider;
  }

  @Override
  public LocationPickerDelegate get() {
    // Countries are read before cities, in the same order as the constructor's parameters. The two
    // providers have different types, so mixing them up would not compile.
    return newInstance(searchCountriesUseCaseProvider.get(), searchCitiesUseCaseProvider.get());
  }

  public static LocationPickerDelegate_Factory create(
      Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider,
      Provider<SearchCitiesUseCase> searchCitiesUseCaseProvider) {
    return new LocationPickerDelegate_Factory(searchCountriesUseCaseProvider, searchCitiesUseCaseProvider);
  }

  // Lets callers pass ready-made use cases directly, skipping the providers.
  public static LocationPickerDelegate newInstance(SearchCountriesUseCase searchCountriesUseCase,
      SearchCitiesUseCase searchCitiesUseCase) {
    return new LocationPickerDelegate(searchCountriesUseCase, searchCitiesUseCase);
  }
}
