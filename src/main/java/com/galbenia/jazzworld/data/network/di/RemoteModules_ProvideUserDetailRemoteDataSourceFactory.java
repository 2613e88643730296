/*
 * Supplies UserDetailRemoteDataSource to the injection graph: get() resolves a Context and hands
 * it to provideUserDetailRemoteDataSource, which calls RemoteModules.INSTANCE and checks the
 * result for null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.userdetail.UserDetailRemoteDataSource;

public final class RemoteModules_ProvideUserDetailRemoteDataSourceFactory implements Factory<UserDetailRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideUserDetailRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public UserDetailRemoteDataSource get() {
    // The factory stores no result, so the module is asked on every call with a freshly resolved
    // Context.
    return provideUserDetailRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideUserDetailRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideUserDetailRemoteDataSourceFactory(contextProvider);
  }

  /**
   * A null from the module surfaces here as NullPointerException.
   */
  public static UserDetailRemoteDataSource provideUserDetailRemoteDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideUserDetailRemoteDataSource(context));
  }
}
