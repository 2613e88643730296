/*
 * Supplies DallaLiaNotificationBadgeManager objects through Dagger's Factory interface. It takes a
 * Context from the held provider and hands it to the manager's constructor.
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
public final class DallaLiaNotificationBadgeManager_Factory implements Factory<DallaLiaNotificationBadgeManager> {
  private final Provider<Context> contextProvider;

  public DallaLiaNotificationBadgeManager_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public DallaLiaNotificationBadgeManager get() {
    // Asks the provider for a Context on every call and returns a new manager, so this factory
    // never reuses an instance.
    return newInstance(contextProvider.get());
  }

  public static DallaLiaNotificationBadgeManager_Factory create(
      Provider<Context> contextProvider) {
    return new DallaLiaNotificationBadgeManager_Factory(contextProvider);
  }

  public static DallaLiaNotificationBadgeManager newInstance(Context context) {
    return new DallaLiaNotificationBadgeManager(context);
  }
}
