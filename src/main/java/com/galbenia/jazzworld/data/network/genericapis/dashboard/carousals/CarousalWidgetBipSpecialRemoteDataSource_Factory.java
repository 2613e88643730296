/*
 * Dependency-injection factory for CarousalWidgetBipSpecialRemoteDataSource that holds only a
 * Context provider and resolves it each time get() builds a data source.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetBipSpecialRemoteDataSource_Factory implements Factory<CarousalWidgetBipSpecialRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetBipSpecialRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetBipSpecialRemoteDataSource get() {
    // No instance is cached, so two calls return two separate data sources, which may still share
    // one Context if the provider hands back the same object.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetBipSpecialRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetBipSpecialRemoteDataSource_Factory(contextProvider);
  }

  public static CarousalWidgetBipSpecialRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetBipSpecialRemoteDataSource(context);
  }
}
