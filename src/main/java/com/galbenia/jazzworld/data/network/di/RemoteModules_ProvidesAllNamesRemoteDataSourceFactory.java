package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.AllNamesRemoteDataSource;

/**
 * Factory for AllNamesRemoteDataSource, delegating each get() to RemoteModules.
 */
public final class RemoteModules_ProvidesAllNamesRemoteDataSourceFactory implements DependencyFactory<AllNamesRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvidesAllNamesRemoteDataSourceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AllNamesRemoteDataSource get() {
    // The context is resolved anew on each call, and no instance is kept.
    return providesAllNamesRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesAllNamesRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvidesAllNamesRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Static builder that null-checks RemoteModules' result before returning it.
   */
  public static AllNamesRemoteDataSource providesAllNamesRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesAllNamesRemoteDataSource(context));
  }
}
