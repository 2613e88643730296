/*
 * Supplies DeleteSavedCardTokenizeRemoteDataSource objects to Dagger. create wraps a context
 * provider, and each get asks that provider for a context and hands it to newInstance, which runs
 * the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.deletecards;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class DeleteSavedCardTokenizeRemoteDataSource_Factory implements Factory<DeleteSavedCardTokenizeRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private DeleteSavedCardTokenizeRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Every call constructs a fresh data source, so callers never share one instance through this
   * factory.
   */
  @Override
  public DeleteSavedCardTokenizeRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static DeleteSavedCardTokenizeRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new DeleteSavedCardTokenizeRemoteDataSource_Factory(contextProvider);
  }

  public static DeleteSavedCardTokenizeRemoteDataSource newInstance(Context context) {
    return new DeleteSavedCardTokenizeRemoteDataSource(context);
  }
}
