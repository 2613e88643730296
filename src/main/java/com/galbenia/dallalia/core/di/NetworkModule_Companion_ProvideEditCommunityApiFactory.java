/*
 * Creates EditCommunityApi by resolving Retrofit from its provider and delegating to the matching
 * method on NetworkModule's companion object.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideEditCommunityApiFactory implements Factory<EditCommunityApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideEditCommunityApiFactory(
      Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public EditCommunityApi get() {
    // Each call resolves Retrofit again and passes it to the static method, so this factory holds
    // no API instance of its own.
    return provideEditCommunityApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideEditCommunityApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideEditCommunityApiFactory(retrofitProvider);
  }

  public static EditCommunityApi provideEditCommunityApi(Retrofit retrofit) {
    // If the companion method returns null, a NullPointerException is thrown here instead of
    // handing null to the dependent class.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideEditCommunityApi(retrofit));
  }
}
