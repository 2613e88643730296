/*
 * Resolves ShopPackagesRemoteDataSource for injection: a Context taken from the provider at get
 * time goes to RemoteModules.INSTANCE, and a null return from the module is rejected.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopPackagesRemoteDataSource;

public final class RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory implements Factory<ShopPackagesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopPackagesRemoteDataSource get() {
    // The factory holds no built instance, so every call repeats the module call.
    return providesShopPackagesRemoteDataSource(contextProvider.get());
  }

  /**
   * Wraps the given provider without calling it.
   */
  public static RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesShopPackagesRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Callers holding a Context can use this directly instead of going through a factory.
   */
  public static ShopPackagesRemoteDataSource providesShopPackagesRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesShopPackagesRemoteDataSource(context));
  }
}
