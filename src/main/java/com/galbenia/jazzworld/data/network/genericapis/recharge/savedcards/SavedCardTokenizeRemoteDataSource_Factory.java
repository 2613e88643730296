package com.galbenia.jazzworld.data.network.genericapis.recharge.savedcards;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

/**
 * get() never reuses an instance: a new SavedCardTokenizeRemoteDataSource is made per call from
 * the provider's current context.
 */
public final class SavedCardTokenizeRemoteDataSource_Factory implements DependencyFactory<SavedCardTokenizeRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private SavedCardTokenizeRemoteDataSource_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SavedCardTokenizeRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static SavedCardTokenizeRemoteDataSource_Factory create(
      Provider2<Context> contextProvider) {
    return new SavedCardTokenizeRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Static so a Context can be passed in directly when no provider is at hand.
   */
  public static SavedCardTokenizeRemoteDataSource newInstance(Context context) {
    return new SavedCardTokenizeRemoteDataSource(context);
  }
}
