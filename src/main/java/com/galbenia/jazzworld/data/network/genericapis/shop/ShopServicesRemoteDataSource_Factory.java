package com.galbenia.jazzworld.data.network.genericapis.shop;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

/**
 * get() makes a fresh ShopServicesRemoteDataSource each time, asking the context provider on every
 * call.
 */
public final class ShopServicesRemoteDataSource_Factory implements DependencyFactory<ShopServicesRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private ShopServicesRemoteDataSource_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopServicesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ShopServicesRemoteDataSource_Factory create(Provider2<Context> contextProvider) {
    return new ShopServicesRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Static entry point for callers holding a Context rather than a provider.
   */
  public static ShopServicesRemoteDataSource newInstance(Context context) {
    return new ShopServicesRemoteDataSource(context);
  }
}
