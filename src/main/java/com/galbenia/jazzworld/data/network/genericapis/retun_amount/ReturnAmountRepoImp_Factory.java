/*
 * Supplies ReturnAmountRepoImp objects, which need both a Context and a CustomKtorRequest. create
 * stores a provider for each, and get resolves them and passes both to newInstance, which runs the
 * constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.retun_amount;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class ReturnAmountRepoImp_Factory implements Factory<ReturnAmountRepoImp> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private ReturnAmountRepoImp_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ReturnAmountRepoImp get() {
    // Arguments are evaluated left to right, so the context provider always runs before the
    // request provider.
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static ReturnAmountRepoImp_Factory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new ReturnAmountRepoImp_Factory(contextProvider, customKtorRequestProvider);
  }

  public static ReturnAmountRepoImp newInstance(Context context,
      CustomKtorRequest customKtorRequest) {
    return new ReturnAmountRepoImp(context, customKtorRequest);
  }
}
