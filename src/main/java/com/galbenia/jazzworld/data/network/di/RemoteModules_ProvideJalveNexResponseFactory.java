/*
 * Wires the request helper into RemoteModules.INSTANCE.provideJalveNexResponse. create() stores
 * the helper's provider, and get() resolves it and calls the static method, which sits between the
 * factory and the module.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import com.galbenia.jazzworld.data.network.genericapis.feedback.jalvenex.JalveNexRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies a JalveNexRepo from a CustomKtorRequest only; each get() asks the module again.
 */
public final class RemoteModules_ProvideJalveNexResponseFactory implements Factory<JalveNexRepo> {
  /**
   * Kept unresolved until get(), so building the factory does no work in the helper's provider.
   */
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideJalveNexResponseFactory(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public JalveNexRepo get() {
    return provideJalveNexResponse(customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideJalveNexResponseFactory create(
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideJalveNexResponseFactory(customKtorRequestProvider);
  }

  public static JalveNexRepo provideJalveNexResponse(CustomKtorRequest customKtorRequest) {
    // A null JalveNexRepo from the module throws NullPointerException instead of reaching
    // injection.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideJalveNexResponse(customKtorRequest));
  }
}
