/*
 * Dependency-injection factory for CarousalWidgetGridFaithRemoteDataSource, where create() stores
 * a Context provider and each get() call resolves it and constructs a new data source.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetGridFaithRemoteDataSource_Factory implements Factory<CarousalWidgetGridFaithRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetGridFaithRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetGridFaithRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetGridFaithRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetGridFaithRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Lets a caller that already has a Context build the data source without any provider, using the
   * same constructor call as get().
   */
  public static CarousalWidgetGridFaithRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetGridFaithRemoteDataSource(context);
  }
}
