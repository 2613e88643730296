/*
 * Supplies InsuranceServiceRepoImplementation instances to Dagger from two providers, one for
 * Context and one for CustomKtorRequest. Each get() resolves the Context first and the request
 * second, then hands both to newInstance. Every call therefore yields a separate repository object
 * built by its constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.insurance;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class InsuranceServiceRepoImplementation_Factory implements Factory<InsuranceServiceRepoImplementation> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private InsuranceServiceRepoImplementation_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public InsuranceServiceRepoImplementation get() {
    // Both providers are queried on every call, and whether they return shared or new objects
    // depends on them, not on this factory.
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static InsuranceServiceRepoImplementation_Factory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new InsuranceServiceRepoImplementation_Factory(contextProvider, customKtorRequestProvider);
  }

  public static InsuranceServiceRepoImplementation newInstance(Context context,
      CustomKtorRequest request) {
    return new InsuranceServiceRepoImplementation(context, request);
  }
}
