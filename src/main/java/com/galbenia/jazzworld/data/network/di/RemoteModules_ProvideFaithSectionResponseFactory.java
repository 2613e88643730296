package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import client.DailyRewardContext;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.faith.FaithSectionRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

/**
 * Supplies a FaithSectionRepo and is the only factory here that needs all three inputs: the
 * context, the request helper and the DailyRewardContext client.
 */
public final class RemoteModules_ProvideFaithSectionResponseFactory implements DependencyFactory<FaithSectionRepo> {
  private final Provider2<Context> contextProvider;

  private final Provider2<CustomKtorRequest> customKtorRequestProvider;

  private final Provider2<DailyRewardContext> clientProvider;

  private RemoteModules_ProvideFaithSectionResponseFactory(Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider,
      Provider2<DailyRewardContext> clientProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
    this.clientProvider = clientProvider;
  }

  @Override
  public FaithSectionRepo get() {
    // The argument order must match provideFaithSectionResponse: context, request helper, client.
    return provideFaithSectionResponse(contextProvider.get(), customKtorRequestProvider.get(), clientProvider.get());
  }

  public static RemoteModules_ProvideFaithSectionResponseFactory create(
      Provider2<Context> contextProvider,
      Provider2<CustomKtorRequest> customKtorRequestProvider,
      Provider2<DailyRewardContext> clientProvider) {
    // Provider order here must match the constructor, since all three are plain providers of
    // different types.
    return new RemoteModules_ProvideFaithSectionResponseFactory(contextProvider, customKtorRequestProvider, clientProvider);
  }

  /**
   * A null from the module raises an exception, so callers always get a repo.
   */
  public static FaithSectionRepo provideFaithSectionResponse(Context context,
      CustomKtorRequest customKtorRequest, DailyRewardContext client) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideFaithSectionResponse(context, customKtorRequest, client));
  }
}
