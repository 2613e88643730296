/*
 * Dependency-injection factory for CarousalWidgetBannerAdRemoteDataSource, whose get() reads a
 * Context from the provider and builds a new data source with it, keeping no state besides the
 * provider.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetBannerAdRemoteDataSource_Factory implements Factory<CarousalWidgetBannerAdRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetBannerAdRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetBannerAdRemoteDataSource get() {
    // Each call asks the provider again, so the data source receives whatever Context the provider
    // yields at that moment.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetBannerAdRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetBannerAdRemoteDataSource_Factory(contextProvider);
  }

  public static CarousalWidgetBannerAdRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetBannerAdRemoteDataSource(context);
  }
}
