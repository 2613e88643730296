/*
 * Supplies FeedApi from a Retrofit resolved through the stored provider, using NetworkModule's
 * companion object to build it.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.data.remote.api.FeedApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideFeedApiFactory implements Factory<FeedApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideFeedApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public FeedApi get() {
    // Retrofit is fetched on every call; the factory keeps only the provider, never the resulting
    // API.
    return provideFeedApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideFeedApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideFeedApiFactory(retrofitProvider);
  }

  public static FeedApi provideFeedApi(Retrofit retrofit) {
    // A null from the companion method raises a NullPointerException here.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideFeedApi(retrofit));
  }
}
