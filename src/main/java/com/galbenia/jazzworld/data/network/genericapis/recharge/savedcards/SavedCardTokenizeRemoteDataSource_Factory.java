/*
 * Supplies SavedCardTokenizeRemoteDataSource objects. create is the only entry point because the
 * constructor is private, and get turns the stored context provider into a new data source via
 * newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class SavedCardTokenizeRemoteDataSource_Factory implements Factory<SavedCardTokenizeRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private SavedCardTokenizeRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedCardTokenizeRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static SavedCardTokenizeRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new SavedCardTokenizeRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Takes an already resolved Context, so callers can skip the provider and build the data source
   * directly.
   */
  public static SavedCardTokenizeRemoteDataSource newInstance(Context context) {
    return new SavedCardTokenizeRemoteDataSource(context);
  }
}
