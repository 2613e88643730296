/*
 * Builds the request helper from a Context and an HttpClient. create() captures both providers,
 * get() resolves them in that order and hands them to RemoteModules.INSTANCE, and a null result is
 * rejected with NullPointerException.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.ktor.client.HttpClient;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies the CustomKtorRequest that other factories in this package take as input, built from a
 * Context and a HttpClient client.
 */
public final class RemoteModules_ProvideCustomKtorRequestFactory implements Factory<CustomKtorRequest> {
  private final Provider<Context> contextProvider;

  /**
   * Source of the HttpClient, a type that RemoteModules_ProvideHttpClientFactory can supply
   * without any inputs.
   */
  private final Provider<HttpClient> clientProvider;

  private RemoteModules_ProvideCustomKtorRequestFactory(Provider<Context> contextProvider,
      Provider<HttpClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CustomKtorRequest get() {
    // Both providers are resolved and the module is called on each get(), so whether one helper is
    // shared across repos depends on the scoping around this factory.
    return provideCustomKtorRequest(contextProvider.get(), clientProvider.get());
  }

  public static RemoteModules_ProvideCustomKtorRequestFactory create(
      Provider<Context> contextProvider, Provider<HttpClient> clientProvider) {
    return new RemoteModules_ProvideCustomKtorRequestFactory(contextProvider, clientProvider);
  }

  public static CustomKtorRequest provideCustomKtorRequest(Context context,
      HttpClient client) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideCustomKtorRequest(context, client));
  }
}
