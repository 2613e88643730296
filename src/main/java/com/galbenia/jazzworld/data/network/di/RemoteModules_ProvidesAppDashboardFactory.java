/*
 * Provides AppDashboardRemoteDataSource for injection by resolving a Context and passing it to
 * RemoteModules.INSTANCE.providesAppDashboard through a static, null-checked helper.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource;

public final class RemoteModules_ProvidesAppDashboardFactory implements Factory<AppDashboardRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesAppDashboardFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AppDashboardRemoteDataSource get() {
    // The Context is resolved at call time and the module is invoked anew on each call.
    return providesAppDashboard(contextProvider.get());
  }

  public static RemoteModules_ProvidesAppDashboardFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesAppDashboardFactory(contextProvider);
  }

  /**
   * Static so the data source can be built from a Context directly; a null module result raises
   * NullPointerException.
   */
  public static AppDashboardRemoteDataSource providesAppDashboard(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesAppDashboard(context));
  }
}
