/*
 * Lets Dagger create QuaveRixRemoteDataSource objects from a Context provider stored when the
 * factory is built. create() is the only way to build the factory, and newInstance holds the
 * constructor call shared by get() and by direct callers.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

/**
 * Dagger factory for QuaveRixRemoteDataSource. Each get() resolves the Context and constructs a
 * new data source.
 */
public final class QuaveRixRemoteDataSource_Factory implements Factory<QuaveRixRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private QuaveRixRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QuaveRixRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static QuaveRixRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new QuaveRixRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Takes an already resolved Context, so it can be called without any provider.
   */
  public static QuaveRixRemoteDataSource newInstance(Context context) {
    return new QuaveRixRemoteDataSource(context);
  }
}
