/*
 * Creates GuestAuthApi from a Retrofit taken from its provider, delegating construction to
 * NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideGuestAuthApiFactory implements Factory<GuestAuthApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideGuestAuthApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public GuestAuthApi get() {
    // Retrofit is resolved per call and handed straight to the static method, which performs the
    // null check.
    return provideGuestAuthApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideGuestAuthApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideGuestAuthApiFactory(retrofitProvider);
  }

  public static GuestAuthApi provideGuestAuthApi(Retrofit retrofit) {
    // Throws a NullPointerException when the module method returns null instead of returning a
    // null API.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideGuestAuthApi(retrofit));
  }
}
