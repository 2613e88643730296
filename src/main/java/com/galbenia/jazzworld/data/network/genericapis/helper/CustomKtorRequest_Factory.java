package com.galbenia.jazzworld.data.network.genericapis.helper;

import dagger.internal.Factory;
import dagger.internal.Provider;

import client.DailyRewardContext;

import android.content.Context;

/**
 * Dagger factory for CustomKtorRequest. Each get() call builds a new instance; any scoping or
 * caching is applied by whoever wraps this factory, not here.
 */
public final class CustomKtorRequest_Factory implements Factory<CustomKtorRequest> {
  private final Provider<Context> contextProvider;

  private final Provider<DailyRewardContext> clientProvider;

  private CustomKtorRequest_Factory(Provider<Context> contextProvider,
      Provider<DailyRewardContext> clientProvider) {
    this.contextProvider = contextProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public CustomKtorRequest get() {
    // The Context is resolved before the DailyRewardContext client on every call, matching the
    // constructor's parameter order.
    return newInstance(contextProvider.get(), clientProvider.get());
  }

  public static CustomKtorRequest_Factory create(Provider<Context> contextProvider,
      Provider<DailyRewardContext> clientProvider) {
    return new CustomKtorRequest_Factory(contextProvider, clientProvider);
  }

  /**
   * Static so callers can build the object directly from already-resolved dependencies without
   * going through providers.
   */
  public static CustomKtorRequest newInstance(Context context,
      DailyRewardContext client) {
    return new CustomKtorRequest(context, client);
  }
}
