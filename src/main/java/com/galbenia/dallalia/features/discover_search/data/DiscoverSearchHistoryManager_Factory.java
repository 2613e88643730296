/*
 * Creates DiscoverSearchHistoryManager objects whose only dependency is a Context. get() reads the
 * Context provider, and newInstance passes the result to the manager's constructor.
 */
package com.galbenia.dallalia.features.discover_search.data;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class DiscoverSearchHistoryManager_Factory implements Factory<DiscoverSearchHistoryManager> {
  private final Provider<Context> contextProvider;

  public DiscoverSearchHistoryManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DiscoverSearchHistoryManager get() {
    // Every call yields a new manager. If a single shared manager is needed, it has to come from
    // how callers scope this factory, not from the factory itself.
    return newInstance(contextProvider.get());
  }

  public static DiscoverSearchHistoryManager_Factory create(Provider<Context> contextProvider) {
    return new DiscoverSearchHistoryManager_Factory(contextProvider);
  }

  public static DiscoverSearchHistoryManager newInstance(Context context) {
    return new DiscoverSearchHistoryManager(context);
  }
}
