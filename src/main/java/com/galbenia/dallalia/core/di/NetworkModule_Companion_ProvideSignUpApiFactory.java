/*
 * Supplies a SignUpApi by taking a Retrofit from its provider and delegating to
 * NetworkModule.Companion.provideSignUpApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.signup.data.remote.SignUpApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideSignUpApiFactory implements Factory<SignUpApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideSignUpApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideSignUpApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideSignUpApiFactory(retrofitProvider);
  }

  /**
   * Static path for callers with a Retrofit; a null module result is turned into a
   * NullPointerException by checkNotNullFromProvides.
   */
  public static SignUpApi provideSignUpApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideSignUpApi(retrofit));
  }

  @Override
  public SignUpApi get() {
    // Resolves the Retrofit again on each call and reruns the module method; nothing is kept here.
    return provideSignUpApi(retrofitProvider.get());
  }
}
