/*
 * Builds an ECommerceRepo for Dagger from a Context and the CustomKtorRequest helper. get()
 * resolves both stored providers and forwards them, Context first, through the static
 * provideECommerceRepo to RemoteModules.INSTANCE, where a null result is turned into a
 * NullPointerException.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.ecommerce.ECommerceRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideECommerceRepoFactory implements Factory<ECommerceRepo> {
  private final Provider<Context> contextProvider;

  /**
   * Held as a Provider rather than an instance, so the helper is obtained only when get() runs.
   */
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideECommerceRepoFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ECommerceRepo get() {
    return provideECommerceRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  /**
   * Creates a new factory on each call, unlike the HttpClient factory, which returns one held
   * instance.
   */
  public static RemoteModules_ProvideECommerceRepoFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideECommerceRepoFactory(contextProvider, customKtorRequestProvider);
  }

  public static ECommerceRepo provideECommerceRepo(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideECommerceRepo(context, customKtorRequest));
  }
}
