/*
 * Dependency-injection factory that turns the Context from its provider into a new
 * CarousalWidgetBigImageRemoteDataSource whenever get() is called.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetBigImageRemoteDataSource_Factory implements Factory<CarousalWidgetBigImageRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetBigImageRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetBigImageRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetBigImageRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetBigImageRemoteDataSource_Factory(contextProvider);
  }

  /**
   * This direct construction path takes the Context itself, and get() calls it too, so both routes
   * build the data source the same way.
   */
  public static CarousalWidgetBigImageRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetBigImageRemoteDataSource(context);
  }
}
