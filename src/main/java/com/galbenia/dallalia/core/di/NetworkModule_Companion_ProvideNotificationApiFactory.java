/*
 * Supplies a NotificationApi by giving a provided Retrofit to
 * NetworkModule.Companion.provideNotificationApi. It shares the Retrofit provider pattern of the
 * other Api factories.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.features.notifications.data.remote.NotificationApi;

import javax.inject.Provider;

import retrofit2.Retrofit;

public final class NetworkModule_Companion_ProvideNotificationApiFactory implements Factory<NotificationApi> {
  private final Provider<Retrofit> retrofitProvider;

  public NetworkModule_Companion_ProvideNotificationApiFactory(Provider<Retrofit> retrofitProvider) {
    this.retrofitProvider = retrofitProvider;
  }

  public static NetworkModule_Companion_ProvideNotificationApiFactory create(
      Provider<Retrofit> retrofitProvider) {
    return new NetworkModule_Companion_ProvideNotificationApiFactory(retrofitProvider);
  }

  /**
   * Callers holding a Retrofit can use this directly; checkNotNullFromProvides turns a null module
   * result into a NullPointerException.
   */
  public static NotificationApi provideNotificationApi(Retrofit retrofit) {
    return Preconditions.checkNotNullFromProvides(NetworkModule.Companion.provideNotificationApi(retrofit));
  }

  @Override
  public NotificationApi get() {
    // Resolves the Retrofit afresh on each call and delegates; this class keeps no instance of its
    // own.
    return provideNotificationApi(retrofitProvider.get());
  }
}
