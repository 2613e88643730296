package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies MyWorldDashboardWidgetsRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class MyWorldDashboardWidgetsRemoteDataSource_Factory implements c_2<MyWorldDashboardWidgetsRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private MyWorldDashboardWidgetsRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MyWorldDashboardWidgetsRemoteDataSource get() {
    // The context provider is queried on every call, and the result is not cached here.
    return newInstance(contextProvider.get());
  }

  public static MyWorldDashboardWidgetsRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new MyWorldDashboardWidgetsRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved.
   */
  public static MyWorldDashboardWidgetsRemoteDataSource newInstance(Context context) {
    return new MyWorldDashboardWidgetsRemoteDataSource(context);
  }
}
