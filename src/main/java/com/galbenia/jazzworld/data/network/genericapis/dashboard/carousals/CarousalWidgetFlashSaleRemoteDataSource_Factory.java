package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies CarousalWidgetFlashSaleRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class CarousalWidgetFlashSaleRemoteDataSource_Factory implements c_2<CarousalWidgetFlashSaleRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private CarousalWidgetFlashSaleRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetFlashSaleRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetFlashSaleRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new CarousalWidgetFlashSaleRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved.
   */
  public static CarousalWidgetFlashSaleRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetFlashSaleRemoteDataSource(context);
  }
}
