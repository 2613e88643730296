/*
 * Supplies GoogleAuthApi by resolving Retrofit from the stored provider and calling the matching
 * method on NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideGoogleAuthApiFactory implements Factory<GoogleAuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideGoogleAuthApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GoogleAuthApi get() {
    // Each invocation repeats the Retrofit lookup, and the factory stores no API instance.
    return provideGoogleAuthApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideGoogleAuthApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideGoogleAuthApiFactory(retrofitProvider);
  }

  public static GoogleAuthApi provideGoogleAuthApi(Retrofit retrofit) {
    // A null returned by the companion method becomes a NullPointerException; any other value
    // passes through unchanged.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideGoogleAuthApi(retrofit));
  }
}
