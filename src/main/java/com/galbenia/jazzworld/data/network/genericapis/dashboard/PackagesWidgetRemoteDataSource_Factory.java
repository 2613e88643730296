/*
 * Dependency-injection factory that produces a new PackagesWidgetRemoteDataSource on every get(),
 * taking its single Context argument from the stored provider.
 */
package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import dagger.internal.Factory;
import javax.inject.Provider;

import android.content.Context;

public final class PackagesWidgetRemoteDataSource_Factory implements Factory<PackagesWidgetRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private PackagesWidgetRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackagesWidgetRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static PackagesWidgetRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new PackagesWidgetRemoteDataSource_Factory(contextProvider);
  }

  /**
   * This is the shared construction step, since get() and any direct caller both reach the data
   * source constructor only through this method.
   */
  public static PackagesWidgetRemoteDataSource newInstance(Context context) {
    return new PackagesWidgetRemoteDataSource(context);
  }
}
