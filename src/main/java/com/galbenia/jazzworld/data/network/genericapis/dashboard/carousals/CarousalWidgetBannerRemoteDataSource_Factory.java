/*
 * Dependency-injection factory that creates CarousalWidgetBannerRemoteDataSource objects from a
 * Context provider, one new object per get() call.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetBannerRemoteDataSource_Factory implements Factory<CarousalWidgetBannerRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetBannerRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetBannerRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The private constructor leaves this as the only way to get a factory, and the provider is
   * stored but not called until get() runs.
   */
  public static CarousalWidgetBannerRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetBannerRemoteDataSource_Factory(contextProvider);
  }

  public static CarousalWidgetBannerRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetBannerRemoteDataSource(context);
  }
}
