/*
 * Supplies a ShopVasSubscribedListRemoteDataSource by taking a Context from its provider on each
 * get() and passing it to RemoteModules.INSTANCE's provides method, with a null check on what the
 * module returns.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Preconditions;
import dagger.internal.Factory;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.shop.ShopVasSubscribedListRemoteDataSource;

import javax.inject.Provider;

public final class RemoteModules_ProvidesShopVasSubscribedListRemoteDataSourceFactory implements Factory<ShopVasSubscribedListRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public RemoteModules_ProvidesShopVasSubscribedListRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShopVasSubscribedListRemoteDataSource get() {
    // This factory keeps no instance, so each call resolves a fresh Context and calls the module
    // again; any reuse must come from whatever wraps this factory.
    return providesShopVasSubscribedListRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesShopVasSubscribedListRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesShopVasSubscribedListRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Static so a caller that already holds a Context can use the module binding without a factory;
   * a null from the module makes checkNotNullFromProvides throw instead of returning.
   */
  public static ShopVasSubscribedListRemoteDataSource providesShopVasSubscribedListRemoteDataSource(
      Context context) {
    // The module's result passes through Preconditions.checkNotNullFromProvides before being cast to the declared return type.
    return Preconditions.checkNotNullFromProvides(
        RemoteModules.INSTANCE.providesShopVasSubscribedListRemoteDataSource(context));
  }
}
