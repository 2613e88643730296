/*
 * Builds a RamzanRemoteDataSource from a Context: create() wraps the context provider, and each
 * get() asks that provider for a Context and passes it to newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.faith;

import J5.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class RamzanRemoteDataSource_Factory implements Factory<RamzanRemoteDataSource> {
  private final Provider<Context> contextProvider;

  public RamzanRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RamzanRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static RamzanRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new RamzanRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Calls the constructor every time, so nothing is cached and two get() calls yield two separate
   * instances.
   */
  public static RamzanRemoteDataSource newInstance(Context context) {
    return new RamzanRemoteDataSource(context);
  }
}
