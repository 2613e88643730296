package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.PrayerTimingRemoteDataSource;

/**
 * Factory for PrayerTimingRemoteDataSource. The Context is taken lazily from the provider on each
 * request.
 */
public final class RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory implements Factory<PrayerTimingRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public PrayerTimingRemoteDataSource get() {
    return providesPrayerTimingRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesPrayerTimingRemoteDataSourceFactory(contextProvider);
  }

  public static PrayerTimingRemoteDataSource providesPrayerTimingRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesPrayerTimingRemoteDataSource(context));
  }
}
