/*
 * Produces ManageNumberRemoteDataSource instances for Dagger. create() wraps a Context provider in
 * a new factory, and each get() resolves it and calls newInstance, which constructs a fresh data
 * source every time.
 */
package com.galbenia.jazzworld.data.network.genericapis.manage_numbers;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ManageNumberRemoteDataSource_Factory implements Factory<ManageNumberRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * The constructor is private, so factories are made only through create(), and the provider is
   * stored without checks.
   */
  private ManageNumberRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ManageNumberRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ManageNumberRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ManageNumberRemoteDataSource_Factory(contextProvider);
  }

  public static ManageNumberRemoteDataSource newInstance(Context context) {
    return new ManageNumberRemoteDataSource(context);
  }
}
