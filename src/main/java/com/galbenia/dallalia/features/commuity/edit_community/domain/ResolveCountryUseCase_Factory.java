/*
 * Supplies ResolveCountryUseCase objects whose single dependency is a SearchCountriesUseCase from
 * the create_community domain package. get() resolves that dependency through its provider and
 * constructs a new resolver on every call.
 */
package com.galbenia.dallalia.features.commuity.edit_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase;

import javax.inject.Provider;

public final class ResolveCountryUseCase_Factory implements Factory<ResolveCountryUseCase> {
  private final Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider;

  public ResolveCountryUseCase_Factory(
      Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider) {
    this.searchCountriesUseCaseProvider = searchCountriesUseCaseProvider;
  }

  @Override
  public ResolveCountryUseCase get() {
    // Resolution happens per call, so whether resolvers share one search use case depends on how
    // that provider is scoped.
    return newInstance(searchCountriesUseCaseProvider.get());
  }

  public static ResolveCountryUseCase_Factory create(
      Provider<SearchCountriesUseCase> searchCountriesUseCaseProvider) {
    return new ResolveCountryUseCase_Factory(searchCountriesUseCaseProvider);
  }

  public static ResolveCountryUseCase newInstance(SearchCountriesUseCase searchCountriesUseCase) {
    return new ResolveCountryUseCase(searchCountriesUseCase);
  }
}
