package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource;

/**
 * Factory for SavedCardTokenizeRemoteDataSource; it holds only the Context provider and rebuilds
 * on every get().
 */
public final class RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory implements DependencyFactory<SavedCardTokenizeRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory(
      Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedCardTokenizeRemoteDataSource get() {
    // No instance is cached, so repeated calls may return distinct data sources.
    return provideSavedCardTokenizeRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Static path that callers can use without a factory; it applies the same null check as get().
   */
  public static SavedCardTokenizeRemoteDataSource provideSavedCardTokenizeRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSavedCardTokenizeRemoteDataSource(context));
  }
}
