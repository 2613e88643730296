/*
 * Supplies MoreAppRemoteDataSource objects to Dagger from a single Context provider. get()
 * resolves the Context on each call and passes it to newInstance, so callers get a new data source
 * every time.
 */
package com.galbenia.jazzworld.data.network.genericapis.moreapp;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class MoreAppRemoteDataSource_Factory implements Factory<MoreAppRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private MoreAppRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MoreAppRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static MoreAppRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new MoreAppRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Because it is static, it can be used directly with a ready Context, bypassing the provider.
   */
  public static MoreAppRemoteDataSource newInstance(Context context) {
    return new MoreAppRemoteDataSource(context);
  }
}
