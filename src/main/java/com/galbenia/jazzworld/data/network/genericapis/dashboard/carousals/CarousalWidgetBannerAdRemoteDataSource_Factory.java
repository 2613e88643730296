package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies CarousalWidgetBannerAdRemoteDataSource from a context provider. Each get() builds a
 * separate instance.
 */
public final class CarousalWidgetBannerAdRemoteDataSource_Factory implements c_2<CarousalWidgetBannerAdRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private CarousalWidgetBannerAdRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetBannerAdRemoteDataSource get() {
    // The context provider is queried on every call, and the factory keeps no result.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetBannerAdRemoteDataSource_Factory create(
      g_2<Context> contextProvider) {
    return new CarousalWidgetBannerAdRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Builds the data source directly from a context the caller has already resolved.
   */
  public static CarousalWidgetBannerAdRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetBannerAdRemoteDataSource(context);
  }
}
