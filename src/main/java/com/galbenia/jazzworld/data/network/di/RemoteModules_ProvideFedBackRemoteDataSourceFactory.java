/*
 * Supplies a FeedBackRemoteDataSource for Dagger from a Context. create() stores the Context
 * provider, and get() resolves it and calls RemoteModules.INSTANCE through the static provide
 * method.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.feedback.FeedBackRemoteDataSource;

public final class RemoteModules_ProvideFedBackRemoteDataSourceFactory implements Factory<FeedBackRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideFedBackRemoteDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public FeedBackRemoteDataSource get() {
    // The Context is resolved on each call; the factory keeps no instance.
    return provideFedBackRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideFedBackRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideFedBackRemoteDataSourceFactory(contextProvider);
  }

  public static FeedBackRemoteDataSource provideFedBackRemoteDataSource(Context context) {
    // A null from the module becomes a NullPointerException, so injection never sees null.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideFedBackRemoteDataSource(context));
  }
}
