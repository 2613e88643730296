/*
 * Dependency-injection factory that turns the Context from a javax.inject provider into a new
 * AppDashboardRemoteDataSource each time get() runs.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class AppDashboardRemoteDataSource_Factory implements Factory<AppDashboardRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private AppDashboardRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDashboardRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * This is the only entry point for building the factory, since the constructor is private, and
   * it only stores the provider.
   */
  public static AppDashboardRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new AppDashboardRemoteDataSource_Factory(contextProvider);
  }

  public static AppDashboardRemoteDataSource newInstance(Context context) {
    return new AppDashboardRemoteDataSource(context);
  }
}
