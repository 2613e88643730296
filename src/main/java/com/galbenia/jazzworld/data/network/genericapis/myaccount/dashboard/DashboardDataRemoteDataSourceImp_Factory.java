/*
 * Creates a DashboardDataRemoteDataSourceImp from a Context: create() wraps the context provider,
 * and every get() asks that provider for a Context and passes it to newInstance, which calls the
 * constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.myaccount.dashboard;

import J5.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DashboardDataRemoteDataSourceImp_Factory implements Factory<DashboardDataRemoteDataSourceImp> {
  private final Provider<Context> contextProvider;

  public DashboardDataRemoteDataSourceImp_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DashboardDataRemoteDataSourceImp get() {
    return newInstance(contextProvider.get());
  }

  public static DashboardDataRemoteDataSourceImp_Factory create(
      Provider<Context> contextProvider) {
    return new DashboardDataRemoteDataSourceImp_Factory(contextProvider);
  }

  /**
   * Static so an instance can be built from a Context directly without a Provider; each call
   * constructs a new object, so no instance is shared between calls.
   */
  public static DashboardDataRemoteDataSourceImp newInstance(Context context) {
    return new DashboardDataRemoteDataSourceImp(context);
  }
}
