/*
 * Produces DiscoverSearchApi by taking Retrofit from its provider and calling the matching method
 * on NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideDiscoverSearchApiFactory implements Factory<DiscoverSearchApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideDiscoverSearchApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DiscoverSearchApi get() {
    // Every get() performs a new Retrofit lookup followed by a new companion call; nothing is
    // stored between calls.
    return provideDiscoverSearchApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideDiscoverSearchApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideDiscoverSearchApiFactory(retrofitProvider);
  }

  public static DiscoverSearchApi provideDiscoverSearchApi(Retrofit retrofit) {
    // checkNotNullFromProvides turns a null result into a NullPointerException and returns any
    // other value as is.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDiscoverSearchApi(retrofit));
  }
}
