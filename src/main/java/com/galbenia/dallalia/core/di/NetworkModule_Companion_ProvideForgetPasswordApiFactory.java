/*
 * Produces ForgetPasswordApi by passing a Retrofit from its provider to NetworkModule's companion
 * method and checking the result for null.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideForgetPasswordApiFactory implements Factory<ForgetPasswordApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideForgetPasswordApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public ForgetPasswordApi get() {
    // The Retrofit provider is read only when get() runs, and a new companion call follows each
    // time.
    return provideForgetPasswordApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideForgetPasswordApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideForgetPasswordApiFactory(retrofitProvider);
  }

  public static ForgetPasswordApi provideForgetPasswordApi(Retrofit retrofit) {
    // checkNotNullFromProvides throws a NullPointerException on a null result, so a missing API
    // fails here and not later at its first use.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideForgetPasswordApi(retrofit));
  }
}
