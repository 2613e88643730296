/*
 * Supplies PendingCircleManager objects through Dagger's Factory interface. It reads a Context
 * from the held provider and passes it to the constructor.
 */
package com.galbenia.dallalia.core.notification;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class PendingCircleManager_Factory implements Factory<PendingCircleManager> {
  private final Provider<Context> contextProvider;

  public PendingCircleManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PendingCircleManager get() {
    // Each call gets a Context and builds a new manager, and the factory keeps no instance between
    // calls.
    return newInstance(contextProvider.get());
  }

  public static PendingCircleManager_Factory create(Provider<Context> contextProvider) {
    return new PendingCircleManager_Factory(contextProvider);
  }

  public static PendingCircleManager newInstance(Context context) {
    return new PendingCircleManager(context);
  }
}
