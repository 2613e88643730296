/*
 * Provides SosRepository for injection from a Context and a CustomKtorRequest: get() resolves both
 * providers, Context first, and passes them to the static provideSosRepository, which calls
 * RemoteModules.INSTANCE and rejects null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepository;

public final class RemoteModules_ProvideSosRepositoryFactory implements Factory<SosRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Named customRequestProvider here while the other two-provider factories use
   * customKtorRequestProvider; the type, CustomKtorRequest, is the same.
   */
  private final Provider<CustomKtorRequest> customRequestProvider;

  private RemoteModules_ProvideSosRepositoryFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customRequestProvider) {
    this.contextProvider = contextProvider;
    this.customRequestProvider = customRequestProvider;
  }

  @Override
  public SosRepository get() {
    return provideSosRepository(contextProvider.get(), customRequestProvider.get());
  }

  public static RemoteModules_ProvideSosRepositoryFactory create(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customRequestProvider) {
    return new RemoteModules_ProvideSosRepositoryFactory(contextProvider, customRequestProvider);
  }

  /**
   * ciaRequests receives the CustomKtorRequest; the module's result goes through
   * checkNotNullFromProvides, so null throws NullPointerException.
   */
  public static SosRepository provideSosRepository(Context context, CustomKtorRequest ciaRequests) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSosRepository(context, ciaRequests));
  }
}
