/*
 * Supplies AudioCircleSearchHistoryManager instances for dependency injection, each built from a
 * Context obtained from the stored provider.
 */
package com.galbenia.dallalia.features.audioCircle.data;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

public final class AudioCircleSearchHistoryManager_Factory implements Factory<AudioCircleSearchHistoryManager> {
  private final Provider<Context> contextProvider;

  public AudioCircleSearchHistoryManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public AudioCircleSearchHistoryManager get() {
    // Each call resolves the Context again and constructs a separate manager, and this factory
    // keeps no instance between calls.
    return newInstance(contextProvider.get());
  }

  public static AudioCircleSearchHistoryManager_Factory create(
      Provider<Context> contextProvider) {
    return new AudioCircleSearchHistoryManager_Factory(contextProvider);
  }

  public static AudioCircleSearchHistoryManager newInstance(Context context) {
    return new AudioCircleSearchHistoryManager(context);
  }
}
