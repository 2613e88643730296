/*
 * Provides WeatherRemoteDataSource for injection: get() pulls a Context from its provider and
 * passes it to the static provideWeatherRemoteDataSource, which calls RemoteModules.INSTANCE.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource;

public final class RemoteModules_ProvideWeatherRemoteDataSourceFactory implements Factory<WeatherRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private; instances come only from create().
   */
  private RemoteModules_ProvideWeatherRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WeatherRemoteDataSource get() {
    // Each call resolves the Context anew; the factory keeps no instance.
    return provideWeatherRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideWeatherRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideWeatherRemoteDataSourceFactory(contextProvider);
  }

  public static WeatherRemoteDataSource provideWeatherRemoteDataSource(Context context) {
    // checkNotNullFromProvides throws NullPointerException if the module returns null.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideWeatherRemoteDataSource(context));
  }
}
