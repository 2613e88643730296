/*
 * Exposes AdConfigApi by taking a Retrofit from its provider and handing it to provideAdConfigApi
 * on NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.core.ads.data.AdConfigApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideAdConfigApiFactory implements Factory<AdConfigApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideAdConfigApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public AdConfigApi get() {
    return provideAdConfigApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideAdConfigApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideAdConfigApiFactory(retrofitProvider);
  }

  public static AdConfigApi provideAdConfigApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException if the module method returns null;
    // otherwise it returns the same reference unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideAdConfigApi(retrofit));
  }
}
