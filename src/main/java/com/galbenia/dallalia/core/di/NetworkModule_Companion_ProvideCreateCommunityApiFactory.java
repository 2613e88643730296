/*
 * Supplies CreateCommunityApi by resolving Retrofit from the stored provider and delegating
 * creation to NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideCreateCommunityApiFactory implements Factory<CreateCommunityApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideCreateCommunityApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public CreateCommunityApi get() {
    // Retrofit is resolved again on each call instead of at construction, so the factory can exist
    // before Retrofit is available.
    return provideCreateCommunityApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideCreateCommunityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideCreateCommunityApiFactory(retrofitProvider);
  }

  public static CreateCommunityApi provideCreateCommunityApi(Retrofit retrofit) {
    // Rejects a null from the companion method with a NullPointerException, so callers never
    // receive a null API.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideCreateCommunityApi(retrofit));
  }
}
