package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import returnamount.ReturnAmountRepository;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Factory for ReturnAmountRepository built from a Context and a CustomKtorRequest, neither of
 * which is stored.
 */
public final class RemoteModules_ProvideReturnAmountRepoFactory implements DependencyFactory<ReturnAmountRepository> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideReturnAmountRepoFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ReturnAmountRepository get() {
    // Each get() pulls both inputs afresh and builds through the static method below.
    return provideReturnAmountRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideReturnAmountRepoFactory create(
      Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideReturnAmountRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The second argument is passed to RemoteModules as ciaRequests; the factory does not alter it.
   */
  public static ReturnAmountRepository provideReturnAmountRepo(Context context,
      CustomKtorRequest ciaRequests) {
    // A null repository fails here instead of being returned.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideReturnAmountRepo(context, ciaRequests));
  }
}
