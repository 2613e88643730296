/*
 * Builds HomeRepository objects for dependency injection. get() asks the stored provider for a
 * HomeApi on each call and passes it to newInstance, which calls the constructor.
 */
package com.galbenia.dallalia.features.home.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.home.data.remote.HomeApi;

import javax.inject.Provider;

public final class HomeRepository_Factory implements Factory<HomeRepository> {
  private final Provider<HomeApi> homeApiProvider;

  public HomeRepository_Factory(Provider<HomeApi> homeApiProvider) {
    this.homeApiProvider = homeApiProvider;
  }

  @Override
  public HomeRepository get() {
    // The provider is queried again on every get(), so whether two repositories share one HomeApi
    // depends on that provider.
    return newInstance(homeApiProvider.get());
  }

  public static HomeRepository_Factory create(Provider<HomeApi> homeApiProvider) {
    return new HomeRepository_Factory(homeApiProvider);
  }

  public static HomeRepository newInstance(HomeApi homeApi) {
    return new HomeRepository(homeApi);
  }
}
