/*
 * Hands out ViewHistoryRemoteDataSource instances by feeding a Context from the provider into
 * RemoteModules.INSTANCE at request time and rejecting a null result from the module.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.viewhistory.ViewHistoryRemoteDataSource;

public final class RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory implements Factory<ViewHistoryRemoteDataSource> {
  /**
   * Not touched until get.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ViewHistoryRemoteDataSource get() {
    // Each invocation reads the provider and calls the module once, and the results are not kept.
    return providesViewHistoryRemoteDataSource(contextProvider.get());
  }

  /**
   * Stores the provider as given; because the constructor is private, this is the only way in.
   */
  public static RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesViewHistoryRemoteDataSourceFactory(contextProvider);
  }

  public static ViewHistoryRemoteDataSource providesViewHistoryRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesViewHistoryRemoteDataSource(context));
  }
}
