/*
 * Supplies CheckNetworkStatusRemoteDataSource objects. The constructor is private, so callers must
 * go through create, which stores a context provider that get reads on each call before delegating
 * to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class CheckNetworkStatusRemoteDataSource_Factory implements Factory<CheckNetworkStatusRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private CheckNetworkStatusRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckNetworkStatusRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CheckNetworkStatusRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new CheckNetworkStatusRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Calls the constructor directly and needs no provider, so code that holds a Context can build
   * the data source without this factory.
   */
  public static CheckNetworkStatusRemoteDataSource newInstance(Context context) {
    return new CheckNetworkStatusRemoteDataSource(context);
  }
}
