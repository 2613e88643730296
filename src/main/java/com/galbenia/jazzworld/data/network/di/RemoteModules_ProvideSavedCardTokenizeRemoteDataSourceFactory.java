/*
 * Provides SavedCardTokenizeRemoteDataSource objects to the injection graph; get() reads a Context
 * from the stored provider and forwards it to the static method, which calls
 * RemoteModules.INSTANCE and checks the result for null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards.SavedCardTokenizeRemoteDataSource;

public final class RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory implements Factory<SavedCardTokenizeRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private; create() is the only entry point and passes the provider through unchanged.
   */
  private RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedCardTokenizeRemoteDataSource get() {
    return provideSavedCardTokenizeRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideSavedCardTokenizeRemoteDataSourceFactory(contextProvider);
  }

  public static SavedCardTokenizeRemoteDataSource provideSavedCardTokenizeRemoteDataSource(
      Context context) {
    // A null from the module ends in NullPointerException here.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSavedCardTokenizeRemoteDataSource(context));
  }
}
