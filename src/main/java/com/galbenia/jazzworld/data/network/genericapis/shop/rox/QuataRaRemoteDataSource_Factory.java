/*
 * Gives Dagger a Factory for QuataRaRemoteDataSource. The constructor is private, so this factory
 * is obtained only through create, which stores the context provider that get later resolves.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.rox;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

/**
 * Creates a new QuataRaRemoteDataSource on each get(), resolving the context from the provider
 * each time.
 */
public final class QuataRaRemoteDataSource_Factory implements Factory<QuataRaRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private QuataRaRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public QuataRaRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static QuataRaRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new QuataRaRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Needs a ready Context and no provider, so code outside the factory can build the data source
   * directly.
   */
  public static QuataRaRemoteDataSource newInstance(Context context) {
    return new QuataRaRemoteDataSource(context);
  }
}
