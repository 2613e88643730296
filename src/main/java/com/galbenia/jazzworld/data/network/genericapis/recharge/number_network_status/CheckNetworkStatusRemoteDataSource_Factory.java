package com.galbenia.jazzworld.data.network.genericapis.recharge.number_network_status;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

/**
 * Every get() returns a fresh CheckNetworkStatusRemoteDataSource, built from whatever context the
 * provider yields at that moment.
 */
public final class CheckNetworkStatusRemoteDataSource_Factory implements DependencyFactory<CheckNetworkStatusRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private CheckNetworkStatusRemoteDataSource_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public CheckNetworkStatusRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static CheckNetworkStatusRemoteDataSource_Factory create(
      Provider2<Context> contextProvider) {
    return new CheckNetworkStatusRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Usable directly with a Context, skipping the provider; both paths construct the instance the
   * same way.
   */
  public static CheckNetworkStatusRemoteDataSource newInstance(Context context) {
    return new CheckNetworkStatusRemoteDataSource(context);
  }
}
