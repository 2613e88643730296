package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies CarousalWidgetLiveUpdateRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class CarousalWidgetLiveUpdateRemoteDataSource_Factory implements c_2<CarousalWidgetLiveUpdateRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private CarousalWidgetLiveUpdateRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetLiveUpdateRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetLiveUpdateRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new CarousalWidgetLiveUpdateRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved, bypassing any
   * provider.
   */
  public static CarousalWidgetLiveUpdateRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetLiveUpdateRemoteDataSource(context);
  }
}
