/*
 * Creates ScratchCardRemoteDataSource objects for injection, reading a Context from
 * contextProvider at request time and delegating to RemoteModules.INSTANCE, whose result must not
 * be null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.scratch_card.ScratchCardRemoteDataSource;

public final class RemoteModules_ProvieScratchCardRemoteDataSourceFactory implements Factory<ScratchCardRemoteDataSource> {
  /**
   * Looked up only inside get.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvieScratchCardRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ScratchCardRemoteDataSource get() {
    // Does one provider read and one module call per invocation, and reuses nothing.
    return provieScratchCardRemoteDataSource(contextProvider.get());
  }

  /**
   * Wraps the provider without resolving it.
   */
  public static RemoteModules_ProvieScratchCardRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvieScratchCardRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Callable directly when a Context is already available.
   */
  public static ScratchCardRemoteDataSource provieScratchCardRemoteDataSource(Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provieScratchCardRemoteDataSource(context));
  }
}
