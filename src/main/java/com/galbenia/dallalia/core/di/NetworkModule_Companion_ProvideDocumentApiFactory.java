/*
 * Supplies DocumentApi by handing a Retrofit from the stored provider to NetworkModule's companion
 * method and null-checking the result.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.data.remote.api.DocumentApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideDocumentApiFactory implements Factory<DocumentApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideDocumentApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  @Override
  public DocumentApi get() {
    // Retrofit is resolved on each call, and the static method below does the rest of the work.
    return provideDocumentApi(retrofitProvider.get());
  }

  public static NetworkModule_Companion_ProvideDocumentApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideDocumentApiFactory(retrofitProvider);
  }

  public static DocumentApi provideDocumentApi(Retrofit retrofit) {
    // A null return from the module raises a NullPointerException at this point.
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideDocumentApi(retrofit));
  }
}
