/*
 * Creates InviteFriendRemoteDataSource instances for Dagger from a single Context provider.
 * create() stores the provider, and each get() resolves a Context and passes it to newInstance,
 * which calls the constructor.
 */
package com.galbenia.jazzworld.data.network.genericapis.invite_friend;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class InviteFriendRemoteDataSource_Factory implements Factory<InviteFriendRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private InviteFriendRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public InviteFriendRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static InviteFriendRemoteDataSource_Factory create(Provider<Context> contextProvider) {
    return new InviteFriendRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Being static, it lets a caller that already has a Context build the data source without a
   * factory or provider.
   */
  public static InviteFriendRemoteDataSource newInstance(Context context) {
    return new InviteFriendRemoteDataSource(context);
  }
}
