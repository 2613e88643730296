package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies AppDashboardRemoteDataSource from a context provider, with one new instance per get().
 */
public final class AppDashboardRemoteDataSource_Factory implements c_2<AppDashboardRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private AppDashboardRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDashboardRemoteDataSource get() {
    // The context is resolved at call time, so no context is held beyond the provider.
    return newInstance(contextProvider.get());
  }

  public static AppDashboardRemoteDataSource_Factory create(g_2<Context> contextProvider) {
    return new AppDashboardRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Constructs the data source directly with the given context.
   */
  public static AppDashboardRemoteDataSource newInstance(Context context) {
    return new AppDashboardRemoteDataSource(context);
  }
}
