/*
 * Supplies SpecialServicesRepoImp objects through the DependencyFactory interface, using Provider2
 * holders for a Context and a CustomKtorRequest. create stores both, and get resolves them and
 * passes them to newInstance, which runs the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.specialservices;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class SpecialServicesRepoImp_Factory implements DependencyFactory<SpecialServicesRepoImp> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private SpecialServicesRepoImp_Factory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public SpecialServicesRepoImp get() {
    // Arguments are evaluated left to right, so the context is resolved before the request object,
    // and both are looked up again on each call.
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static SpecialServicesRepoImp_Factory create(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new SpecialServicesRepoImp_Factory(contextProvider, customKtorRequestProvider);
  }

  public static SpecialServicesRepoImp newInstance(Context context,
      CustomKtorRequest customKtorRequest) {
    return new SpecialServicesRepoImp(context, customKtorRequest);
  }
}
