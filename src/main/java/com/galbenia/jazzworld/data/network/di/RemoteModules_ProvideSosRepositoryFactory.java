package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.sos.SosRepository;

/**
 * Factory for SosRepository; unlike the other request-based factories, its request field is named
 * customRequestProvider.
 */
public final class RemoteModules_ProvideSosRepositoryFactory implements DependencyFactory<SosRepository> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customRequestProvider;

  private RemoteModules_ProvideSosRepositoryFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customRequestProvider) {
    this.contextProvider = contextProvider;
    this.customRequestProvider = customRequestProvider;
  }

  @Override
  public SosRepository get() {
    // Both providers are queried on every call and the result is not kept.
    return provideSosRepository(contextProvider.get(), customRequestProvider.get());
  }

  public static RemoteModules_ProvideSosRepositoryFactory create(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customRequestProvider) {
    return new RemoteModules_ProvideSosRepositoryFactory(contextProvider, customRequestProvider);
  }

  /**
   * The CustomKtorRequest is forwarded to RemoteModules unchanged as ciaRequests.
   */
  public static SosRepository provideSosRepository(Context context, CustomKtorRequest ciaRequests) {
    // A null repository fails here instead of being returned.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSosRepository(context, ciaRequests));
  }
}
