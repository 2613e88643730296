/*
 * Wraps the ZalsaVelRepoImpli constructor in a dependency-injection factory that asks a Context
 * provider and a CustomKtorRequest provider for new arguments on every get() call.
 */
package com.galbenia.jazzworld.data.network.genericapis.bundle_share;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds ZalsaVelRepoImpli from a context provider and a request provider. Each get() returns a
 * fresh repository.
 */
public final class ZalsaVelRepoImpli_Factory implements Factory<ZalsaVelRepoImpli> {
  /**
   * This provider is called once per get() and nothing here caches its result, so whether
   * repositories share one Context depends only on the provider.
   */
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private ZalsaVelRepoImpli_Factory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ZalsaVelRepoImpli get() {
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static ZalsaVelRepoImpli_Factory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new ZalsaVelRepoImpli_Factory(contextProvider, customKtorRequestProvider);
  }

  /**
   * This static path skips the providers, so a caller that already holds both arguments can build
   * the repository directly, and get() builds through it too.
   */
  public static ZalsaVelRepoImpli newInstance(Context context,
      CustomKtorRequest customKtorRequest) {
    return new ZalsaVelRepoImpli(context, customKtorRequest);
  }
}
