/*
 * Builds a DashboardRevampRepo for Dagger from a Context and the CustomKtorRequest helper.
 * create() keeps both providers, and get() resolves them and passes them, in that order, to
 * RemoteModules.INSTANCE.provideDashboardRevamp, whose result must not be null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.dashboard.revamp.DashboardRevampRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideDashboardRevampFactory implements Factory<DashboardRevampRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  /**
   * Private, so create() is the only entry point; both providers are stored unresolved.
   */
  private RemoteModules_ProvideDashboardRevampFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public DashboardRevampRepo get() {
    return provideDashboardRevamp(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideDashboardRevampFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideDashboardRevampFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Static path for callers that already hold both arguments; a null from the module throws
   * NullPointerException here, so any value returned is non-null.
   */
  public static DashboardRevampRepo provideDashboardRevamp(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideDashboardRevamp(context, customKtorRequest));
  }
}
