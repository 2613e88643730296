/*
 * Builds ValidateSessionRemoteDataSource for injection from a single Context provider, delegating
 * construction to RemoteModules.INSTANCE.provideValidateSessionRemoteDataSource and rejecting a
 * null result.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.session.ValidateSessionRemoteDataSource;

public final class RemoteModules_ProvideValidateSessionRemoteDataSourceFactory implements Factory<ValidateSessionRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Private; create() is the only way to obtain the factory.
   */
  private RemoteModules_ProvideValidateSessionRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ValidateSessionRemoteDataSource get() {
    // Resolves the Context when called, not when the factory is built, and calls the module each
    // time.
    return provideValidateSessionRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideValidateSessionRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideValidateSessionRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Static, so code holding a Context can get the data source without a factory; null throws
   * NullPointerException.
   */
  public static ValidateSessionRemoteDataSource provideValidateSessionRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideValidateSessionRemoteDataSource(context));
  }
}
