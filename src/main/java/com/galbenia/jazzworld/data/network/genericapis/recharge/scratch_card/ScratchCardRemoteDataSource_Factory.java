package com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

/**
 * Produces a new ScratchCardRemoteDataSource per get(); the context provider is queried on every
 * call rather than once.
 */
public final class ScratchCardRemoteDataSource_Factory implements DependencyFactory<ScratchCardRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private ScratchCardRemoteDataSource_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScratchCardRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static ScratchCardRemoteDataSource_Factory create(Provider2<Context> contextProvider) {
    return new ScratchCardRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Single construction point used by get() and by callers that already hold a Context.
   */
  public static ScratchCardRemoteDataSource newInstance(Context context) {
    return new ScratchCardRemoteDataSource(context);
  }
}
