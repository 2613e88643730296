/*
 * Dependency-injection factory that creates MyWorldDashboardWidgetsRemoteDataSource instances, one
 * per get() call, each built from the Context its provider supplies at that call.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class MyWorldDashboardWidgetsRemoteDataSource_Factory implements Factory<MyWorldDashboardWidgetsRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private MyWorldDashboardWidgetsRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MyWorldDashboardWidgetsRemoteDataSource get() {
    // The provider is called here and not when the factory is made, so the Context is looked up
    // lazily, once for each data source built.
    return newInstance(contextProvider.get());
  }

  public static MyWorldDashboardWidgetsRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new MyWorldDashboardWidgetsRemoteDataSource_Factory(contextProvider);
  }

  public static MyWorldDashboardWidgetsRemoteDataSource newInstance(Context context) {
    return new MyWorldDashboardWidgetsRemoteDataSource(context);
  }
}
