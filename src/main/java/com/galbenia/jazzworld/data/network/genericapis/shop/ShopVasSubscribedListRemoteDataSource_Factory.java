/*
 * Builds a ShopVasSubscribedListRemoteDataSource through its Context constructor, taking the
 * Context from the provider on every get() call.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class ShopVasSubscribedListRemoteDataSource_Factory implements Factory<ShopVasSubscribedListRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public ShopVasSubscribedListRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopVasSubscribedListRemoteDataSource get() {
    // Nothing is cached, so every call constructs a new data source.
    return newInstance(contextProvider.get());
  }

  public static ShopVasSubscribedListRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new ShopVasSubscribedListRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Lets callers build with an already resolved Context and no provider; the result is not
   * null-checked here.
   */
  public static ShopVasSubscribedListRemoteDataSource newInstance(Context context) {
    return new ShopVasSubscribedListRemoteDataSource(context);
  }
}
