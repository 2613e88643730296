/*
 * Supplies ShopServicesRemoteDataSource objects. create keeps a context provider, and get resolves
 * it and hands construction to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ShopServicesRemoteDataSource_Factory implements Factory<ShopServicesRemoteDataSource> {
  /**
   * Kept as a provider so the context is obtained at each get, rather than when the factory is
   * built.
   */
  private final Provider<Context> contextProvider;

  private ShopServicesRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopServicesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ShopServicesRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ShopServicesRemoteDataSource_Factory(contextProvider);
  }

  public static ShopServicesRemoteDataSource newInstance(Context context) {
    return new ShopServicesRemoteDataSource(context);
  }
}
