/*
 * Supplies a UserApi by resolving a Retrofit from its provider and passing it to
 * NetworkModule.Companion.provideUserApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.user.data.remote.UserApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideUserApiFactory implements Factory<UserApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideUserApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideUserApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideUserApiFactory(retrofitProvider);
  }

  /**
   * Callable without a Provider when a Retrofit exists; checkNotNullFromProvides throws a
   * NullPointerException on a null result.
   */
  public static UserApi provideUserApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideUserApi(retrofit));
  }

  @Override
  public UserApi get() {
    // No instance is stored, so every get() refetches the Retrofit and calls the module method
    // again.
    return provideUserApi(retrofitProvider.get());
  }
}
