package com.galbenia.jazzworld.data.network.genericapis.dashboard;

import E9.c_2;
import E9.g_2;

import android.content.Context;

/**
 * Supplies PackagesWidgetRemoteDataSource from a context provider, with one new instance per
 * get().
 */
public final class PackagesWidgetRemoteDataSource_Factory implements c_2<PackagesWidgetRemoteDataSource> {
  private final g_2<Context> contextProvider;

  private PackagesWidgetRemoteDataSource_Factory(g_2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PackagesWidgetRemoteDataSource get() {
    // The context is resolved at call time and is not cached by the factory.
    return newInstance(contextProvider.get());
  }

  public static PackagesWidgetRemoteDataSource_Factory create(g_2<Context> contextProvider) {
    return new PackagesWidgetRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Constructs the data source directly with the given context.
   */
  public static PackagesWidgetRemoteDataSource newInstance(Context context) {
    return new PackagesWidgetRemoteDataSource(context);
  }
}
