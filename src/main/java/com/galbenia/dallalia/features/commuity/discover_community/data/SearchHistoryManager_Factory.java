/*
 * Creates SearchHistoryManager objects from a Provider of Context: create only wraps the provider,
 * get reads a context on each call and passes it to newInstance, which calls the constructor.
 */
package com.galbenia.dallalia.features.commuity.discover_community.data;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class SearchHistoryManager_Factory implements Factory<SearchHistoryManager> {
  private final Provider<Context> contextProvider;

  public SearchHistoryManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SearchHistoryManager get() {
    // A new manager is built on every call; no instance is kept here.
    return newInstance(contextProvider.get());
  }

  public static SearchHistoryManager_Factory create(Provider<Context> contextProvider) {
    return new SearchHistoryManager_Factory(contextProvider);
  }

  public static SearchHistoryManager newInstance(Context context) {
    return new SearchHistoryManager(context);
  }
}
