/*
 * Gives Dagger a SwitchNumberRemoteDataSource by reading a Context from contextProvider on request
 * and passing it to RemoteModules.INSTANCE, then checking that the module did not return null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.switch_number.SwitchNumberRemoteDataSource;

public final class RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory implements Factory<SwitchNumberRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private constructor, so instances come only from create.
   */
  private RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public SwitchNumberRemoteDataSource get() {
    // Each call reaches the module anew, because this factory keeps no object between calls.
    return providesSwitchNumberRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvidesSwitchNumberRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A direct route for a caller that already has a Context in hand.
   */
  public static SwitchNumberRemoteDataSource providesSwitchNumberRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesSwitchNumberRemoteDataSource(context));
  }
}
