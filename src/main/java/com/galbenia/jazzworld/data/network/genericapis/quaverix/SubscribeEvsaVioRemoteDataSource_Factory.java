package com.galbenia.jazzworld.data.network.genericapis.quaverix;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

/**
 * Dagger factory for SubscribeEvsaVioRemoteDataSource. The Context provider is queried afresh on
 * every get(), and each call yields a new data source.
 */
public final class SubscribeEvsaVioRemoteDataSource_Factory implements Factory<SubscribeEvsaVioRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private SubscribeEvsaVioRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SubscribeEvsaVioRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  /**
   * The constructor is private, so create() is the only way to obtain this factory.
   */
  public static SubscribeEvsaVioRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new SubscribeEvsaVioRemoteDataSource_Factory(contextProvider);
  }

  public static SubscribeEvsaVioRemoteDataSource newInstance(Context context) {
    return new SubscribeEvsaVioRemoteDataSource(context);
  }
}
