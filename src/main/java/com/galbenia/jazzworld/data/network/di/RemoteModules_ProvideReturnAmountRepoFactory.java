/*
 * Binds ReturnAmountRepository for injection: the factory keeps a Context provider and a
 * CustomKtorRequest provider, and get() resolves both and passes them to
 * RemoteModules.INSTANCE.provideReturnAmountRepo through the static provideReturnAmountRepo.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import returnamount.ReturnAmountRepository;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideReturnAmountRepoFactory implements Factory<ReturnAmountRepository> {
  private final Provider<Context> contextProvider;

  /**
   * Resolved on each get(), not at construction, so the factory never holds a CustomKtorRequest
   * instance itself.
   */
  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideReturnAmountRepoFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public ReturnAmountRepository get() {
    return provideReturnAmountRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideReturnAmountRepoFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideReturnAmountRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * The second parameter is named ciaRequests but receives the value from
   * customKtorRequestProvider; a null return from the module throws NullPointerException.
   */
  public static ReturnAmountRepository provideReturnAmountRepo(Context context,
      CustomKtorRequest ciaRequests) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideReturnAmountRepo(context, ciaRequests));
  }
}
