/*
 * Supplies ShopCarousalRemoteDataSource objects. create wraps a context provider, and get reads a
 * context from it and hands it to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ShopCarousalRemoteDataSource_Factory implements Factory<ShopCarousalRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private ShopCarousalRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopCarousalRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ShopCarousalRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ShopCarousalRemoteDataSource_Factory(contextProvider);
  }

  /**
   * A plain constructor call, reached both from the factory's get and from any caller that already
   * holds a Context.
   */
  public static ShopCarousalRemoteDataSource newInstance(Context context) {
    return new ShopCarousalRemoteDataSource(context);
  }
}
