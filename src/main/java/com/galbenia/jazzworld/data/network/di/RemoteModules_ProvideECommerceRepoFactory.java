package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.ecommerce.ECommerceRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies an ECommerceRepo from a Context and a CustomKtorRequest; every get() reaches the module
 * again.
 */
public final class RemoteModules_ProvideECommerceRepoFactory implements DependencyFactory<ECommerceRepo> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideECommerceRepoFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ECommerceRepo get() {
    // Dependencies are resolved in order on each call with no caching here.
    return provideECommerceRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideECommerceRepoFactory create(
      Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideECommerceRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The null check means a null repo raises an exception instead of being returned.
   */
  public static ECommerceRepo provideECommerceRepo(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideECommerceRepo(context, customKtorRequest));
  }
}
