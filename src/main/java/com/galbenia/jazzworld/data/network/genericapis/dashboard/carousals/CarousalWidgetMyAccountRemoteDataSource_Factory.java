package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies CarousalWidgetMyAccountRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class CarousalWidgetMyAccountRemoteDataSource_Factory implements c_2<CarousalWidgetMyAccountRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private CarousalWidgetMyAccountRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetMyAccountRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetMyAccountRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new CarousalWidgetMyAccountRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved.
   */
  public static CarousalWidgetMyAccountRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetMyAccountRemoteDataSource(context);
  }
}
