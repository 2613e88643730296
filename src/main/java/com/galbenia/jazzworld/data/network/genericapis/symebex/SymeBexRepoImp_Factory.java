/*
 * Lets Dagger build SymeBexRepoImp repositories from a Context provider and a CustomKtorRequest
 * provider. create() stores both in a factory whose constructor is private. get() resolves them in
 * order, Context then request, before delegating to newInstance for the constructor call.
 */
package com.galbenia.jazzworld.data.network.genericapis.symebex;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Dagger factory for SymeBexRepoImp. No caching happens here: each get() creates a new
 * repository from freshly resolved providers.
 */
public final class SymeBexRepoImp_Factory implements Factory<SymeBexRepoImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  /**
   * The providers are kept as given, so a null provider only fails later, when get() calls it.
   */
  private SymeBexRepoImp_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public SymeBexRepoImp get() {
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static SymeBexRepoImp_Factory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new SymeBexRepoImp_Factory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The parameter order follows the SymeBexRepoImp constructor.
   */
  public static SymeBexRepoImp newInstance(Context context,
      CustomKtorRequest request) {
    return new SymeBexRepoImp(context, request);
  }
}
