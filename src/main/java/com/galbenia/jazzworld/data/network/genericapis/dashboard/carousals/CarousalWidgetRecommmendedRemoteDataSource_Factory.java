package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies CarousalWidgetRecommmendedRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class CarousalWidgetRecommmendedRemoteDataSource_Factory implements c_2<CarousalWidgetRecommmendedRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private CarousalWidgetRecommmendedRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetRecommmendedRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetRecommmendedRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new CarousalWidgetRecommmendedRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved, bypassing any
   * provider.
   */
  public static CarousalWidgetRecommmendedRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetRecommmendedRemoteDataSource(context);
  }
}
