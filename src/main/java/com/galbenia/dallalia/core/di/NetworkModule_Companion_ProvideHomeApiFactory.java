/*
 * Provides HomeApi by passing a Retrofit from the stored provider to NetworkModule's companion
 * method and null-checking the result.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.home.data.remote.HomeApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideHomeApiFactory implements Factory<HomeApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideHomeApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public HomeApi get() {
    // Both the Retrofit lookup and the companion call happen again on each get(), with nothing
    // cached.
    return provideHomeApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideHomeApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideHomeApiFactory(retrofitProvider);
  }

  public static HomeApi provideHomeApi(Retrofit retrofit) {
    // A null from the companion method surfaces here as a NullPointerException.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideHomeApi(retrofit));
  }
}
