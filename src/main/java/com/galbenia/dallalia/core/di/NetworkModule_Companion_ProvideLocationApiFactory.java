/*
 * Supplies a LocationApi from a provided Retrofit through
 * NetworkModule.Companion.provideLocationApi, rejecting a null result.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.data.remote.api.LocationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideLocationApiFactory implements Factory<LocationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideLocationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideLocationApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideLocationApiFactory(retrofitProvider);
  }

  /**
   * Usable without a Provider when a Retrofit is at hand; checkNotNullFromProvides throws a
   * NullPointerException rather than return null.
   */
  public static LocationApi provideLocationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideLocationApi(retrofit));
  }

  @Override
  public LocationApi get() {
    // No instance is kept in this class, so each get() resolves the Retrofit and calls the module
    // method anew.
    return provideLocationApi(retrofitProvider.get());
  }
}
