/*
 * Creates SetRbtTuneRemoteDataSource instances for Dagger from one Context provider. Each get()
 * resolves the provider and passes the result to newInstance, which constructs a new data source,
 * so repeated calls never return the same object.
 */
package com.galbenia.jazzworld.data.network.genericapis.quaverix;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class SetRbtTuneRemoteDataSource_Factory implements Factory<SetRbtTuneRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private SetRbtTuneRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SetRbtTuneRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static SetRbtTuneRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new SetRbtTuneRemoteDataSource_Factory(contextProvider);
  }

  /**
   * A static shortcut for callers that already hold a Context.
   */
  public static SetRbtTuneRemoteDataSource newInstance(Context context) {
    return new SetRbtTuneRemoteDataSource(context);
  }
}
