/*
 * Supplies ShopServicesRemoteDataSource to the dependency graph by asking RemoteModules.INSTANCE
 * to build one from a provided Context, then insisting the result is not null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopServicesRemoteDataSource;

public final class RemoteModules_ProvidesShopServicesRemoteDataSourceFactory implements Factory<ShopServicesRemoteDataSource> {
  /**
   * Not read until get, so creating the factory needs no Context yet.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesShopServicesRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopServicesRemoteDataSource get() {
    // Does one module call and one provider read per invocation, and keeps no result.
    return providesShopServicesRemoteDataSource(contextProvider.get());
  }

  /**
   * The only way to construct this factory.
   */
  public static RemoteModules_ProvidesShopServicesRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesShopServicesRemoteDataSourceFactory(contextProvider);
  }

  public static ShopServicesRemoteDataSource providesShopServicesRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesShopServicesRemoteDataSource(context));
  }
}
