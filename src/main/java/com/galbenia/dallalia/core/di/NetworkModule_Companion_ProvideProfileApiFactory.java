/*
 * Supplies a ProfileApi by resolving a Retrofit from its provider and delegating to
 * NetworkModule.Companion.provideProfileApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.profile.data.remote.ProfileApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideProfileApiFactory implements Factory<ProfileApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideProfileApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideProfileApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideProfileApiFactory(retrofitProvider);
  }

  /**
   * Lets a caller with a Retrofit in hand skip the Provider; a null result is turned into a
   * NullPointerException.
   */
  public static ProfileApi provideProfileApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideProfileApi(retrofit));
  }

  @Override
  public ProfileApi get() {
    // Resolves the Retrofit each time and calls the module again, since no instance is stored
    // here.
    return provideProfileApi(retrofitProvider.get());
  }
}
