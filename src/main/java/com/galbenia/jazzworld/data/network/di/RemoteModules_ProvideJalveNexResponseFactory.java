package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies a JalveNexRepo from a CustomKtorRequest only; each get() asks the module again.
 */
public final class RemoteModules_ProvideJalveNexResponseFactory implements DependencyFactory<JalveNexRepo> {
  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideJalveNexResponseFactory(
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public JalveNexRepo get() {
    // The request helper is resolved fresh on each call.
    return provideJalveNexResponse(customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideJalveNexResponseFactory create(
      Provider2<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideJalveNexResponseFactory(customKtorRequestProvider);
  }

  /**
   * A null module result becomes an exception rather than a null return.
   */
  public static JalveNexRepo provideJalveNexResponse(CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideJalveNexResponse(customKtorRequest));
  }
}
