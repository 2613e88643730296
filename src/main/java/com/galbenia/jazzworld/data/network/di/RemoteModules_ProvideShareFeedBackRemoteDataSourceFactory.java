package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource;

/**
 * Factory for ShareFeedBackRemoteDataSource, delegating each request to RemoteModules.
 */
public final class RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory implements DependencyFactory<ShareFeedBackRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory(
      Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareFeedBackRemoteDataSource get() {
    // The context is resolved at call time, not when the factory is created.
    return provideShareFeedBackRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A null from RemoteModules fails at the check below rather than reaching callers.
   */
  public static ShareFeedBackRemoteDataSource provideShareFeedBackRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideShareFeedBackRemoteDataSource(context));
  }
}
