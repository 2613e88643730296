/*
 * Produces a FaithSectionRepo by resolving a Context, the CustomKtorRequest helper and an
 * HttpClient, in that order, and passing all three to RemoteModules.INSTANCE. create() only stores
 * the providers and get() does the resolving; a null repo from the module is rejected with
 * NullPointerException.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import io.ktor.client.HttpClient;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies a FaithSectionRepo and is the only factory here that needs all three inputs: the
 * context, the request helper and the HttpClient client.
 */
public final class RemoteModules_ProvideFaithSectionResponseFactory implements Factory<FaithSectionRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  /**
   * Taken directly, alongside a helper whose own factory also takes an HttpClient, so the module
   * receives both the helper and a client.
   */
  private final Provider<HttpClient> clientProvider;

  private RemoteModules_ProvideFaithSectionResponseFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider,
      Provider<HttpClient> clientProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public FaithSectionRepo get() {
    // All three providers are resolved on each call and nothing is cached, so repeated get() calls
    // reach the module each time.
    return provideFaithSectionResponse(contextProvider.get(), customKtorRequestProvider.get(), clientProvider.get());
  }

  public static RemoteModules_ProvideFaithSectionResponseFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider,
      Provider<HttpClient> clientProvider) {
    return new RemoteModules_ProvideFaithSectionResponseFactory(contextProvider, customKtorRequestProvider, clientProvider);
  }

  public static FaithSectionRepo provideFaithSectionResponse(Context context,
      CustomKtorRequest customKtorRequest, HttpClient client) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideFaithSectionResponse(context, customKtorRequest, client));
  }
}
