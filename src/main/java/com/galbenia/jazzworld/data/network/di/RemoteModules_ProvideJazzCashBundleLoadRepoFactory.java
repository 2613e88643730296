package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import jazzcash.AdLoadRequest;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Factory for the AdLoadRequest binding; it combines a Context with a CustomKtorRequest and holds
 * no built instance.
 */
public final class RemoteModules_ProvideJazzCashBundleLoadRepoFactory implements DependencyFactory<AdLoadRequest> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideJazzCashBundleLoadRepoFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public AdLoadRequest get() {
    // Both dependencies are resolved again on every get(), so any scoping is left to the
    // providers.
    return provideJazzCashBundleLoadRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideJazzCashBundleLoadRepoFactory create(
      Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideJazzCashBundleLoadRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Static entry point that lets callers build the value without a factory instance.
   */
  public static AdLoadRequest provideJazzCashBundleLoadRepo(Context context,
      CustomKtorRequest ciaRequests) {
    // A null from provideJazzCashBundleLoadRepo fails here rather than reaching the caller.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideJazzCashBundleLoadRepo(context, ciaRequests));
  }
}
