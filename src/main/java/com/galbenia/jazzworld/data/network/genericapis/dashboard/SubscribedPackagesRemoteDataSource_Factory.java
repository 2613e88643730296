package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies SubscribedPackagesRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class SubscribedPackagesRemoteDataSource_Factory implements c_2<SubscribedPackagesRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private SubscribedPackagesRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscribedPackagesRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static SubscribedPackagesRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new SubscribedPackagesRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved.
   */
  public static SubscribedPackagesRemoteDataSource newInstance(Context context) {
    return new SubscribedPackagesRemoteDataSource(context);
  }
}
