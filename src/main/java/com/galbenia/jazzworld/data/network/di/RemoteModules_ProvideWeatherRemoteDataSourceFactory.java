package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.myworld.WeatherRemoteDataSource;

/**
 * Factory for WeatherRemoteDataSource; it stores the Context provider and nothing else.
 */
public final class RemoteModules_ProvideWeatherRemoteDataSourceFactory implements DependencyFactory<WeatherRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideWeatherRemoteDataSourceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public WeatherRemoteDataSource get() {
    // No result is cached between calls.
    return provideWeatherRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideWeatherRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideWeatherRemoteDataSourceFactory(contextProvider);
  }

  /**
   * RemoteModules' result is null-checked before it is returned.
   */
  public static WeatherRemoteDataSource provideWeatherRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideWeatherRemoteDataSource(context));
  }
}
