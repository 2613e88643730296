/*
 * Supplies ViewHistoryDownloadDataSource to the dependency graph: on each get a Context is pulled
 * from contextProvider and passed to RemoteModules.INSTANCE, and the returned source is checked
 * for null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryDownloadDataSource;

public final class RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory implements Factory<ViewHistoryDownloadDataSource> {
  /**
   * Read per request rather than captured once at construction.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewHistoryDownloadDataSource get() {
    // Repeats the module call every time, since the factory holds no built source.
    return providesViewHistoryDownloadRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesViewHistoryDownloadRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Called from get, and also callable directly with an existing Context.
   */
  public static ViewHistoryDownloadDataSource providesViewHistoryDownloadRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesViewHistoryDownloadRemoteDataSource(context));
  }
}
