/*
 * Creates ShopCarousalRemoteDataSource objects on request, feeding a Context from contextProvider
 * into RemoteModules.INSTANCE and passing the result through a not-null check.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopCarousalRemoteDataSource;

public final class RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory implements Factory<ShopCarousalRemoteDataSource> {
  /**
   * Stored unresolved, so the Context is fetched inside get and not when the factory is made.
   */
  private final Provider<Context> contextProvider;

  /**
   * Private, so instances come only from create.
   */
  private RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopCarousalRemoteDataSource get() {
    // Delegates to the static method so that both paths share the same null check.
    return providesShopCarousalRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesShopCarousalRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Takes the Context directly and bypasses contextProvider.
   */
  public static ShopCarousalRemoteDataSource providesShopCarousalRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesShopCarousalRemoteDataSource(context));
  }
}
