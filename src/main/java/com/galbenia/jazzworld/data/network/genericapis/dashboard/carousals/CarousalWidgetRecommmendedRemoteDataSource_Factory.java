/*
 * Dependency-injection factory that produces CarousalWidgetRecommmendedRemoteDataSource objects,
 * one per get() call, each built from the provider's current Context.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard.carousals;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class CarousalWidgetRecommmendedRemoteDataSource_Factory implements Factory<CarousalWidgetRecommmendedRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CarousalWidgetRecommmendedRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CarousalWidgetRecommmendedRemoteDataSource get() {
    // Nothing is kept between calls, so any scoping or reuse has to come from the provider or from
    // whoever holds this factory.
    return newInstance(contextProvider.get());
  }

  public static CarousalWidgetRecommmendedRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CarousalWidgetRecommmendedRemoteDataSource_Factory(contextProvider);
  }

  public static CarousalWidgetRecommmendedRemoteDataSource newInstance(Context context) {
    return new CarousalWidgetRecommmendedRemoteDataSource(context);
  }
}
