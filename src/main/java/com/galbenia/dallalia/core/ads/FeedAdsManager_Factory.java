/*
 * Supplies FeedAdsManager instances by resolving a Context and an AdConfigStore from two providers
 * and passing both to the constructor. get() hands off to the static newInstance, which callers
 * with ready dependencies can also call directly.
 */
package com.galbenia.dallalia.core.ads;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class FeedAdsManager_Factory implements Factory<FeedAdsManager> {
  private final Provider<Context> contextProvider;

  private final Provider<AdConfigStore> adConfigStoreProvider;

  public FeedAdsManager_Factory(Provider<Context> contextProvider,
      Provider<AdConfigStore> adConfigStoreProvider) {
    this.contextProvider = contextProvider;
    this.adConfigStoreProvider = adConfigStoreProvider;
  }

  @Override
  public FeedAdsManager get() {
    // Java evaluates arguments left to right, so the Context provider is queried before the
    // AdConfigStore provider, and each call builds a new manager.
    return newInstance(contextProvider.get(), adConfigStoreProvider.get());
  }

  public static FeedAdsManager_Factory create(Provider<Context> contextProvider,
      Provider<AdConfigStore> adConfigStoreProvider) {
    return new FeedAdsManager_Factory(contextProvider, adConfigStoreProvider);
  }

  public static FeedAdsManager newInstance(Context context, AdConfigStore adConfigStore) {
    return new FeedAdsManager(context, adConfigStore);
  }
}
