/*
 * Dependency-injection factory for CarousalWidgetMyAccountRemoteDataSource, whose get() pulls a
 * Context from the provider and returns a newly constructed data source.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetMyAccountRemoteDataSource_Factory implements Factory<CarousalWidgetMyAccountRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetMyAccountRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetMyAccountRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetMyAccountRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetMyAccountRemoteDataSource_Factory(contextProvider);
  }

  /**
   * All construction runs through this static method, so get() and direct callers behave the same
   * way, and it adds no checks on the Context.
   */
  public static CarousalWidgetMyAccountRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetMyAccountRemoteDataSource(context);
  }
}
