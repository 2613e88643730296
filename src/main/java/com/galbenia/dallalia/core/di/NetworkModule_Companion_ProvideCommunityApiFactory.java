/*
 * Provides CommunityApi by passing a Retrofit, fetched from its provider, to NetworkModule's
 * companion method and null-checking what comes back.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.data.remote.api.CommunityApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideCommunityApiFactory implements Factory<CommunityApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideCommunityApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CommunityApi get() {
    // Each call repeats both the Retrofit lookup and the companion call, and this factory caches
    // neither.
    return provideCommunityApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideCommunityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideCommunityApiFactory(retrofitProvider);
  }

  public static CommunityApi provideCommunityApi(Retrofit retrofit) {
    // A null from the module method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideCommunityApi(retrofit));
  }
}
