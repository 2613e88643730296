/*
 * Builds DiscoverSearchRepository objects around a DiscoverSearchApi taken from the stored
 * provider. get() and the static newInstance both end in the one-argument repository constructor.
 */
package com.galbenia.dallalia.features.discover_search.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi;

import javax.inject.Provider;

public final class DiscoverSearchRepository_Factory implements Factory<DiscoverSearchRepository> {
  private final Provider<DiscoverSearchApi> apiProvider;

  public DiscoverSearchRepository_Factory(Provider<DiscoverSearchApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public DiscoverSearchRepository get() {
    // Each call asks the provider for an API object and wraps it in a new repository, keeping
    // nothing between calls.
    return newInstance(apiProvider.get());
  }

  public static DiscoverSearchRepository_Factory create(Provider<DiscoverSearchApi> apiProvider) {
    return new DiscoverSearchRepository_Factory(apiProvider);
  }

  public static DiscoverSearchRepository newInstance(DiscoverSearchApi api) {
    return new DiscoverSearchRepository(api);
  }
}
