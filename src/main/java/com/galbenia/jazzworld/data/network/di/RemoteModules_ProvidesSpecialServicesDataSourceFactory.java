/*
 * Builds a SpecialServicesRepo for Dagger from two dependencies, a Context and a
 * CustomKtorRequest, both fetched from their providers at get time and passed to
 * RemoteModules.INSTANCE, with the returned repo checked for null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.specialservices.SpecialServicesRepo;

public final class RemoteModules_ProvidesSpecialServicesDataSourceFactory implements Factory<SpecialServicesRepo> {
  private final Provider<Context> contextProvider;

  /**
   * The second input, resolved in get just like the Context.
   */
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvidesSpecialServicesDataSourceFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public SpecialServicesRepo get() {
    // Reads both providers on every call, the Context first and then the request, and runs the
    // module again each time.
    return providesSpecialServicesDataSource(contextProvider.get(), customKtorRequestProvider.get());
  }

  /**
   * Argument order must match the constructor: the Context provider first, the request provider
   * second.
   */
  public static RemoteModules_ProvidesSpecialServicesDataSourceFactory create(
      Provider<Context> contextProvider, Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvidesSpecialServicesDataSourceFactory(contextProvider, customKtorRequestProvider);
  }

  public static SpecialServicesRepo providesSpecialServicesDataSource(Context context,
      CustomKtorRequest request) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSpecialServicesDataSource(context, request));
  }
}
