/*
 * Builds NotificationRepository objects through Dagger's Factory interface from one
 * NotificationApi provider, which is stored at construction and asked once per get() call.
 */
package com.galbenia.dallalia.features.notifications.data;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.notifications.data.remote.NotificationApi;

import javax.inject.Provider;

public final class NotificationRepository_Factory implements Factory<NotificationRepository> {
  private final Provider<NotificationApi> notificationApiProvider;

  public NotificationRepository_Factory(Provider<NotificationApi> notificationApiProvider) {
    this.notificationApiProvider = notificationApiProvider;
  }

  @Override
  public NotificationRepository get() {
    return newInstance(notificationApiProvider.get());
  }

  public static NotificationRepository_Factory create(
      Provider<NotificationApi> notificationApiProvider) {
    return new NotificationRepository_Factory(notificationApiProvider);
  }

  /**
   * Direct path that skips the provider; each call, like each get(), creates a new repository.
   */
  public static NotificationRepository newInstance(NotificationApi notificationApi) {
    return new NotificationRepository(notificationApi);
  }
}
