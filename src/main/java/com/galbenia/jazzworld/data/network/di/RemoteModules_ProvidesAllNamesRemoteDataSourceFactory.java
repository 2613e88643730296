/*
 * Supplies AllNamesRemoteDataSource to the injection graph; its method is named
 * providesAllNamesRemoteDataSource, and get() resolves a Context and forwards it to
 * RemoteModules.INSTANCE under that name.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource;

public final class RemoteModules_ProvidesAllNamesRemoteDataSourceFactory implements Factory<AllNamesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesAllNamesRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AllNamesRemoteDataSource get() {
    // Nothing is cached: the Context lookup and the module call are both repeated on every get().
    return providesAllNamesRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesAllNamesRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesAllNamesRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A null return from the module throws NullPointerException here.
   */
  public static AllNamesRemoteDataSource providesAllNamesRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesAllNamesRemoteDataSource(context));
  }
}
