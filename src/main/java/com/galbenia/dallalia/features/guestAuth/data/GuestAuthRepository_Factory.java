/*
 * Builds a GuestAuthRepository around a GuestAuthApi, resolving the API from its Provider each
 * time get() is called and passing it to newInstance().
 */
package com.galbenia.dallalia.features.guestAuth.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GuestAuthRepository_Factory implements Factory<GuestAuthRepository> {
  private final Provider<GuestAuthApi> apiProvider;

  public GuestAuthRepository_Factory(Provider<GuestAuthApi> apiProvider) {
    this.apiProvider = apiProvider;
  }

  @Override
  public GuestAuthRepository get() {
    return newInstance(apiProvider.get());
  }

  // Only stores the Provider; the API is not requested until get(), and each get() creates a
  // separate repository.
  public static GuestAuthRepository_Factory create(Provider<GuestAuthApi> apiProvider) {
    return new GuestAuthRepository_Factory(apiProvider);
  }

  public static GuestAuthRepository newInstance(GuestAuthApi api) {
    return new GuestAuthRepository(api);
  }
}
