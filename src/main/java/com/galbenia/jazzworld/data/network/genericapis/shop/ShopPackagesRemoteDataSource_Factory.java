/*
 * Supplies ShopPackagesRemoteDataSource objects via Dagger's Factory contract. The constructor is
 * private, so instances of this factory come only from create.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ShopPackagesRemoteDataSource_Factory implements Factory<ShopPackagesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private ShopPackagesRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  /**
   * Resolves the stored provider on each call and builds a new data source from the context it
   * returns.
   */
  @Override
  public ShopPackagesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ShopPackagesRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ShopPackagesRemoteDataSource_Factory(contextProvider);
  }

  public static ShopPackagesRemoteDataSource newInstance(Context context) {
    return new ShopPackagesRemoteDataSource(context);
  }
}
