/*
 * Binds SymeBexRepo for injection: get() hands a Context and a CustomKtorRequest to the static
 * provideSymeBexResponse, which forwards them to RemoteModules.INSTANCE.provideSymeBexResponse and
 * returns the result after a null check.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.symebex.SymeBexRepo;

/**
 * Factory for SymeBexRepo that needs both a Context and a CustomKtorRequest, each fetched anew
 * on every get().
 */
public final class RemoteModules_ProvideSymeBexResponseFactory implements Factory<SymeBexRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideSymeBexResponseFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public SymeBexRepo get() {
    // Argument order matches the static method: Context first, then the CustomKtorRequest it calls
    // ciaRequests.
    return provideSymeBexResponse(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideSymeBexResponseFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideSymeBexResponseFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Despite Response in its name, the return type is SymeBexRepo; a null from the module throws
   * NullPointerException instead of being returned.
   */
  public static SymeBexRepo provideSymeBexResponse(Context context,
      CustomKtorRequest ciaRequests) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideSymeBexResponse(context, ciaRequests));
  }
}
