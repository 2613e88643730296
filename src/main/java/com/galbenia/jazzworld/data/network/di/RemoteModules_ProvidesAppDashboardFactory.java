package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource;

/**
 * Factory for AppDashboardRemoteDataSource with one Context dependency and no caching.
 */
public final class RemoteModules_ProvidesAppDashboardFactory implements DependencyFactory<AppDashboardRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvidesAppDashboardFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDashboardRemoteDataSource get() {
    // Every call fetches the Context and builds a new data source.
    return providesAppDashboard(contextProvider.get());
  }

  public static RemoteModules_ProvidesAppDashboardFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvidesAppDashboardFactory(contextProvider);
  }

  /**
   * A null from providesAppDashboard fails here instead of being returned.
   */
  public static AppDashboardRemoteDataSource providesAppDashboard(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesAppDashboard(context));
  }
}
