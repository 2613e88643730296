/*
 * Supplies RechargeCardHistoryRemoteDataSource instances: get asks contextProvider for a Context,
 * hands it to RemoteModules.INSTANCE.provieRechargeCardHistoryRemoteDataSource, and passes the
 * result through a null check.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.recharge.cardshistory.RechargeCardHistoryRemoteDataSource;

public final class RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory implements Factory<RechargeCardHistoryRemoteDataSource> {
  /**
   * Resolved on every get and never stored as a Context.
   */
  private final Provider<Context> contextProvider;

  private RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory(
      Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public RechargeCardHistoryRemoteDataSource get() {
    // The module is called again per request, and no instance is kept here.
    return provieRechargeCardHistoryRemoteDataSource(contextProvider.get());
  }

  /**
   * The only construction path, as the constructor is private.
   */
  public static RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvieRechargeCardHistoryRemoteDataSourceFactory(contextProvider);
  }

  /**
   * Usable without a factory by callers that already hold a Context.
   */
  public static RechargeCardHistoryRemoteDataSource provieRechargeCardHistoryRemoteDataSource(
      Context context) {
    // Fails if the module returned null
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provieRechargeCardHistoryRemoteDataSource(context));
  }
}
