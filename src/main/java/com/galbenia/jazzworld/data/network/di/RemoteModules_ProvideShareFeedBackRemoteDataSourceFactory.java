/*
 * Supplies ShareFeedBackRemoteDataSource for injection by resolving a Context and handing it to
 * RemoteModules.INSTANCE.provideShareFeedBackRemoteDataSource through a static helper.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource;

public final class RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory implements Factory<ShareFeedBackRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public ShareFeedBackRemoteDataSource get() {
    // The Context is looked up on each call rather than once, so the result follows whatever the
    // Context provider returns at that moment.
    return provideShareFeedBackRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideShareFeedBackRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Callable without a factory instance; a null module result raises NullPointerException.
   */
  public static ShareFeedBackRemoteDataSource provideShareFeedBackRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideShareFeedBackRemoteDataSource(context));
  }
}
