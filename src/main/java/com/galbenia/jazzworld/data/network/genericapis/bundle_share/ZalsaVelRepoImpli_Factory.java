package com.galbenia.jazzworld.data.network.genericapis.bundle_share;

import E9.c_2;
import E9.g_2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Builds ZalsaVelRepoImpli from a context provider and a request provider. Each get() returns a
 * fresh repository.
 */
public final class ZalsaVelRepoImpli_Factory implements c_2<ZalsaVelRepoImpli> {
  private final g_2<Context> contextProvider;

  private final g_2<CustomKtorRequest> customKtorRequestProvider;

  private ZalsaVelRepoImpli_Factory(g_2<Context> contextProvider,
      g_2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ZalsaVelRepoImpli get() {
    // The context is resolved before the request helper. A failure in either one means no
    // repository is built.
    return newInstance(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static ZalsaVelRepoImpli_Factory create(g_2<Context> contextProvider,
      g_2<CustomKtorRequest> customKtorRequestProvider) {
    return new ZalsaVelRepoImpli_Factory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Constructs directly from already-resolved dependencies and bypasses the providers.
   */
  public static ZalsaVelRepoImpli newInstance(Context context,
      CustomKtorRequest customKtorRequest) {
    return new ZalsaVelRepoImpli(context, customKtorRequest);
  }
}
