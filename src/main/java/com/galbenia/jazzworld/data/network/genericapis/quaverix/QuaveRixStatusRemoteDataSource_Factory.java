/*
 * Supplies QuaveRixStatusRemoteDataSource objects to Dagger. The private constructor means
 * factories come only from create(), and get() delegates to newInstance, so both paths use the
 * same constructor call with a Context argument.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

/**
 * Dagger factory for QuaveRixStatusRemoteDataSource. It keeps the Context provider and builds a
 * new data source on each get().
 */
public final class QuaveRixStatusRemoteDataSource_Factory implements Factory<QuaveRixStatusRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private QuaveRixStatusRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QuaveRixStatusRemoteDataSource get() {
    // The Context is resolved at call time, so a provider that later returns a different Context
    // affects only data sources built after that.
    return newInstance(contextProvider.get());
  }

  public static QuaveRixStatusRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new QuaveRixStatusRemoteDataSource_Factory(contextProvider);
  }

  public static QuaveRixStatusRemoteDataSource newInstance(Context context) {
    return new QuaveRixStatusRemoteDataSource(context);
  }
}
