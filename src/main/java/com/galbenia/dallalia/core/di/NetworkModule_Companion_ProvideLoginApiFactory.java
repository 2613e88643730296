/*
 * Supplies a LoginApi by resolving a Retrofit from its provider and passing it to
 * NetworkModule.Companion.provideLoginApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.login.data.remote.LoginApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideLoginApiFactory implements Factory<LoginApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideLoginApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideLoginApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideLoginApiFactory(retrofitProvider);
  }

  /**
   * Static form of get(); a null from the module method ends in a NullPointerException instead of
   * a null LoginApi.
   */
  public static LoginApi provideLoginApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideLoginApi(retrofit));
  }

  @Override
  public LoginApi get() {
    // Each call re-reads the Retrofit provider, because this factory stores no result.
    return provideLoginApi(retrofitProvider.get());
  }
}
