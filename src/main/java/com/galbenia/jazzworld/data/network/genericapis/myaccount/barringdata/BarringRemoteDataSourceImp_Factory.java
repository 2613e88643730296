/*
 * Builds BarringRemoteDataSourceImp instances for Dagger. The factory holds only a Context
 * provider, and every get() resolves it and constructs a new data source through newInstance, so
 * nothing is cached between calls.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.barringdata;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class BarringRemoteDataSourceImp_Factory implements Factory<BarringRemoteDataSourceImp> {
  private final Provider<Context> contextProvider;

  private BarringRemoteDataSourceImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public BarringRemoteDataSourceImp get() {
    // The provider is consulted at the moment of each call, never ahead of it.
    return newInstance(contextProvider.get());
  }

  public static BarringRemoteDataSourceImp_Factory create(Provider<Context> contextProvider) {
    return new BarringRemoteDataSourceImp_Factory(contextProvider);
  }

  public static BarringRemoteDataSourceImp newInstance(Context context) {
    return new BarringRemoteDataSourceImp(context);
  }
}
