/*
 * Supplies a PostApi by taking a Retrofit from its provider and passing it to
 * NetworkModule.Companion.providePostApi.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.createPost.data.remote.PostApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvidePostApiFactory implements Factory<PostApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvidePostApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvidePostApiFactory create(Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvidePostApiFactory(retrofitProvider);
  }

  /**
   * Static path for an existing Retrofit; checkNotNullFromProvides throws a NullPointerException
   * if the module returns null.
   */
  public static PostApi providePostApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.providePostApi(retrofit));
  }

  @Override
  public PostApi get() {
    // Every call asks the provider again and reruns the module method, as this class holds no
    // result.
    return providePostApi(retrofitProvider.get());
  }
}
