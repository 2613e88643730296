/*
 * Dependency-injection factory that builds a new CarousalWidgetLiveUpdateRemoteDataSource on each
 * get(), looking up its one Context argument through the stored provider.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetLiveUpdateRemoteDataSource_Factory implements Factory<CarousalWidgetLiveUpdateRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetLiveUpdateRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetLiveUpdateRemoteDataSource get() {
    // The provider is asked on every call rather than once at creation, so the factory itself
    // never holds a Context reference.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetLiveUpdateRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetLiveUpdateRemoteDataSource_Factory(contextProvider);
  }

  public static CarousalWidgetLiveUpdateRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetLiveUpdateRemoteDataSource(context);
  }
}
