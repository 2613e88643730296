/*
 * Dependency-injection factory that makes CarousalWidgetFlashSaleRemoteDataSource instances,
 * giving each the Context its provider returns at the moment get() runs.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetFlashSaleRemoteDataSource_Factory implements Factory<CarousalWidgetFlashSaleRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetFlashSaleRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetFlashSaleRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetFlashSaleRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetFlashSaleRemoteDataSource_Factory(contextProvider);
  }

  /**
   * The Context passes through unchecked, so a null from the caller or the provider reaches the
   * data source constructor unchanged.
   */
  public static CarousalWidgetFlashSaleRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetFlashSaleRemoteDataSource(context);
  }
}
