/*
 * Supplies SosRepoImplementation objects built from a Context and a CustomKtorRequest. create
 * stores one provider for each, and get resolves both and passes them to newInstance, which calls
 * the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.sos;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class SosRepoImplementation_Factory implements Factory<SosRepoImplementation> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customRequestProvider;

  private SosRepoImplementation_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customRequestProvider) {
    this.contextProvider = contextProvider;
    this.customRequestProvider = customRequestProvider;
  }

  @Override
  public SosRepoImplementation get() {
    // Both providers are queried on every call, context first, so each repository gets whatever
    // the providers return at that moment rather than values captured when the factory was made.
    return newInstance(contextProvider.get(), customRequestProvider.get());
  }

  public static SosRepoImplementation_Factory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customRequestProvider) {
    return new SosRepoImplementation_Factory(contextProvider, customRequestProvider);
  }

  public static SosRepoImplementation newInstance(Context context,
      CustomKtorRequest customRequest) {
    return new SosRepoImplementation(context, customRequest);
  }
}
