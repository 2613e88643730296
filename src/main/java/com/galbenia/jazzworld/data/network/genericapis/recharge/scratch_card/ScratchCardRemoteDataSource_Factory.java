/*
 * Supplies ScratchCardRemoteDataSource objects. create stores a context provider, and each get
 * resolves a context from it and constructs a new data source through newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class ScratchCardRemoteDataSource_Factory implements Factory<ScratchCardRemoteDataSource> {
  /**
   * A provider is held rather than a Context itself, so the context is looked up on each get
   * instead of once at creation.
   */
  private final Provider<Context> contextProvider;

  private ScratchCardRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScratchCardRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ScratchCardRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new ScratchCardRemoteDataSource_Factory(contextProvider);
  }

  public static ScratchCardRemoteDataSource newInstance(Context context) {
    return new ScratchCardRemoteDataSource(context);
  }
}
