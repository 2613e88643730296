/*
 * Supplies an InviteFriendRemoteDataSource to the Dagger graph: create() wraps a Context provider,
 * and each get() pulls a Context and hands it to the static provideInviteFriendRemoteDataSource,
 * which delegates to RemoteModules.INSTANCE and rejects a null result.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.invite_friend.InviteFriendRemoteDataSource;

public final class RemoteModules_ProvideInviteFriendRemoteDataSourceFactory implements Factory<InviteFriendRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvideInviteFriendRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InviteFriendRemoteDataSource get() {
    // Fetches the Context anew on each call; the factory keeps no built instance, so repeated
    // get() calls reach the module each time.
    return provideInviteFriendRemoteDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideInviteFriendRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideInviteFriendRemoteDataSourceFactory(contextProvider);
  }

  public static InviteFriendRemoteDataSource provideInviteFriendRemoteDataSource(
      Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideInviteFriendRemoteDataSource(context));
  }
}
