/*
 * Builds a BundleSharedRepo for Dagger from a Context and the CustomKtorRequest helper. create()
 * stores both providers, and get() resolves them, Context first, and forwards them through
 * provideZalsaVelRepo to RemoteModules.INSTANCE, rejecting a null result with
 * NullPointerException.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.bundle_share.BundleSharedRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideZalsaVelRepoFactory implements Factory<BundleSharedRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideZalsaVelRepoFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public BundleSharedRepo get() {
    // Both providers are resolved on each call; the factory itself holds no repo.
    return provideZalsaVelRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  /**
   * Returns a new factory on each call; the providers are only stored.
   */
  public static RemoteModules_ProvideZalsaVelRepoFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideZalsaVelRepoFactory(contextProvider, customKtorRequestProvider);
  }

  public static BundleSharedRepo provideZalsaVelRepo(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideZalsaVelRepo(context, customKtorRequest));
  }
}
