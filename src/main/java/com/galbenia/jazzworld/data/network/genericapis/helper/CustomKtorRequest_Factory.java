/*
 * Builds CustomKtorRequest objects for Dagger from a Context provider and an HttpClient provider
 * kept in fields. create() wraps the two providers. Each get() asks both providers and passes
 * their values to newInstance, which calls the constructor directly.
 */
package com.galbenia.jazzworld.data.network.genericapis.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import io.ktor.client.HttpClient;

import android.content.Context;

public final class CustomKtorRequest_Factory implements Factory<CustomKtorRequest> {
  private final Provider<Context> contextProvider;

  private final Provider<HttpClient> clientProvider;

  /**
   * The constructor is private, so create() is the only way to obtain a factory, and the providers
   * are stored without checks.
   */
  private CustomKtorRequest_Factory(Provider<Context> contextProvider,
      Provider<HttpClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CustomKtorRequest get() {
    // The Context is resolved before the HttpClient client on every call, matching the
    // constructor's parameter order.
    return newInstance(contextProvider.get(), clientProvider.get());
  }

  public static CustomKtorRequest_Factory create(Provider<Context> contextProvider,
      Provider<HttpClient> clientProvider) {
    return new CustomKtorRequest_Factory(contextProvider, clientProvider);
  }

  public static CustomKtorRequest newInstance(Context context,
      HttpClient client) {
    return new CustomKtorRequest(context, client);
  }
}
