/*
 * Supplies DallaLiaNotificationRouter objects through Dagger's Factory interface. Each router is
 * built around a DallaLiaNotificationBadgeManager taken from the held provider, so that badge
 * manager must be available before a router can be made.
 */
package com.galbenia.dallalia.core.notification;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DallaLiaNotificationRouter_Factory implements Factory<DallaLiaNotificationRouter> {
  private final Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider;

  public DallaLiaNotificationRouter_Factory(
      Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider) {
    this.dallaLiaNotificationBadgeManagerProvider = dallaLiaNotificationBadgeManagerProvider;
  }

  @Override
  public DallaLiaNotificationRouter get() {
    // Queries the badge manager provider on each call. Whether routers share one manager or each
    // get a new one depends on how that provider is scoped, not on this factory.
    return newInstance(dallaLiaNotificationBadgeManagerProvider.get());
  }

  public static DallaLiaNotificationRouter_Factory create(
      Provider<DallaLiaNotificationBadgeManager> dallaLiaNotificationBadgeManagerProvider) {
    return new DallaLiaNotificationRouter_Factory(dallaLiaNotificationBadgeManagerProvider);
  }

  public static DallaLiaNotificationRouter newInstance(
      DallaLiaNotificationBadgeManager dallaLiaNotificationBadgeManager) {
    return new DallaLiaNotificationRouter(dallaLiaNotificationBadgeManager);
  }
}
