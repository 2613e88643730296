/*
 * Supplies a DeleteSavedCardTokenizeRemoteDataSource for Dagger from a Context only. create()
 * stores the Context provider, and each get() resolves it and delegates through the static provide
 * method to RemoteModules.INSTANCE.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards.DeleteSavedCardTokenizeRemoteDataSource;

public final class RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory implements Factory<DeleteSavedCardTokenizeRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DeleteSavedCardTokenizeRemoteDataSource get() {
    // Nothing is cached: each call resolves the Context and asks the module for a data source
    // again.
    return provideDeleteSavedCardTokenizeRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideDeleteSavedCardTokenizeRemoteDataSourceFactory(contextProvider);
  }

  public static DeleteSavedCardTokenizeRemoteDataSource provideDeleteSavedCardTokenizeRemoteDataSource(
      Context context) {
    // NullPointerException is thrown here if the module returns null.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideDeleteSavedCardTokenizeRemoteDataSource(context));
  }
}
