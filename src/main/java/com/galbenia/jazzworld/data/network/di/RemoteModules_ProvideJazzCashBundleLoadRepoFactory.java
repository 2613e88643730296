/*
 * Feeds a JazzCashBundleLoadRep to the Dagger graph from two providers: get() resolves a Context
 * and then a CustomKtorRequest and passes both, in that order, to the static
 * provideJazzCashBundleLoadRepo.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import jazzcashbundle.JazzCashBundleLoadRep;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Factory for the JazzCashBundleLoadRep binding; it combines a Context with a CustomKtorRequest and holds
 * no built instance.
 */
public final class RemoteModules_ProvideJazzCashBundleLoadRepoFactory implements Factory<JazzCashBundleLoadRep> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideJazzCashBundleLoadRepoFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public JazzCashBundleLoadRep get() {
    // The Context provider is asked before the CustomKtorRequest provider, so any side effect of
    // resolving the Context happens first.
    return provideJazzCashBundleLoadRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideJazzCashBundleLoadRepoFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideJazzCashBundleLoadRepoFactory(contextProvider, customKtorRequestProvider);
  }

  public static JazzCashBundleLoadRep provideJazzCashBundleLoadRepo(Context context,
      CustomKtorRequest ciaRequests) {
    // checkNotNullFromProvides throws NullPointerException if RemoteModules returns null, so
    // neither this static method nor get() ever hands out a null repository.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideJazzCashBundleLoadRepo(context, ciaRequests));
  }
}
