/*
 * Supplies an InterestsApi by taking a Retrofit from the injected provider and handing it to
 * NetworkModule.Companion.provideInterestsApi, failing if that returns null.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideInterestsApiFactory implements Factory<InterestsApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideInterestsApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideInterestsApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideInterestsApiFactory(retrofitProvider);
  }

  /**
   * Static entry for callers that already hold a Retrofit; a null result raises a
   * NullPointerException here.
   */
  public static InterestsApi provideInterestsApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideInterestsApi(retrofit));
  }

  @Override
  public InterestsApi get() {
    // Nothing is cached, so each call fetches a Retrofit and runs the module method again.
    return provideInterestsApi(retrofitProvider.get());
  }
}
