/*
 * Supplies a DashboardDataRemoteDataSource for injection: each get() call takes a Context from the
 * stored provider and hands it to the providesAccountDashboardDataRemoteDataSource method of
 * RemoteModules.INSTANCE. create() only wraps the provider, and the static method lets the same
 * module call be made with a Context directly.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myaccount.dashboard.DashboardDataRemoteDataSource;

import javax.inject.Provider;

public final class RemoteModules_ProvidesAccountDashboardDataRemoteDataSourceFactory implements Factory<DashboardDataRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public RemoteModules_ProvidesAccountDashboardDataRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardDataRemoteDataSource get() {
    return providesAccountDashboardDataRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesAccountDashboardDataRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesAccountDashboardDataRemoteDataSourceFactory(contextProvider);
  }

  public static DashboardDataRemoteDataSource providesAccountDashboardDataRemoteDataSource(
      Context context) {
    // checkNotNullFromProvides throws a NullPointerException when the module returns null, so
    // get() never hands back null.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesAccountDashboardDataRemoteDataSource(context));
  }
}
