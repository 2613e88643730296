package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.bundle_share.BundleSharedRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies a BundleSharedRepo from a Context and a CustomKtorRequest; nothing is cached between
 * get() calls.
 */
public final class RemoteModules_ProvideZalsaVelRepoFactory implements DependencyFactory<BundleSharedRepo> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideZalsaVelRepoFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public BundleSharedRepo get() {
    // Both providers are queried on every call, context first and then the request helper.
    return provideZalsaVelRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideZalsaVelRepoFactory create(
      Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideZalsaVelRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The null check turns a null result from the module into an exception instead of passing it on.
   */
  public static BundleSharedRepo provideZalsaVelRepo(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideZalsaVelRepo(context, customKtorRequest));
  }
}
