package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource;

/**
 * Supplies a DeleteSavedCardTokenizeRemoteDataSource from a Context; nothing is cached between
 * get() calls.
 */
public final class RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory implements DependencyFactory<DeleteSavedCardTokenizeRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory(
      Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteSavedCardTokenizeRemoteDataSource get() {
    // The context is re-fetched from its provider each time.
    return provideDeleteSavedCardTokenizeRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Throws if the module returns null, so this never yields null.
   */
  public static DeleteSavedCardTokenizeRemoteDataSource provideDeleteSavedCardTokenizeRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideDeleteSavedCardTokenizeRemoteDataSource(context));
  }
}
