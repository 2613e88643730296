package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.melrazo.MelraZoRepo;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.myaccount.myaccount.MyAccountRemoteDataSource;

/**
 * Factory for MelraZoRepo, the only one in this set with three dependencies: Context,
 * MyAccountRemoteDataSource and CustomKtorRequest.
 */
public final class RemoteModules_ProvidesMelraZoFactory implements Factory<MelraZoRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvidesMelraZoFactory(Provider<Context> contextProvider,
      Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.myAccountRemoteDataSourceProvider = myAccountRemoteDataSourceProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public MelraZoRepo get() {
    // The providers are called left to right, matching the parameter order of providesMelraZo;
    // reordering the arguments would pass values to the wrong parameters only if their types
    // matched, which these three do not.
    return providesMelraZo(contextProvider.get(), myAccountRemoteDataSourceProvider.get(), customKtorRequestProvider.get());
  }

  /**
   * The create arguments must follow the same order as the constructor parameters.
   */
  public static RemoteModules_ProvidesMelraZoFactory create(Provider<Context> contextProvider,
      Provider<MyAccountRemoteDataSource> myAccountRemoteDataSourceProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvidesMelraZoFactory(contextProvider, myAccountRemoteDataSourceProvider, customKtorRequestProvider);
  }

  /**
   * The request argument reaches RemoteModules as ciaRequests, alongside the account data source.
   */
  public static MelraZoRepo providesMelraZo(Context context,
      MyAccountRemoteDataSource myAccountRemoteDataSource, CustomKtorRequest ciaRequests) {
    // A null MelraZoRepo fails here rather than reaching callers.
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.providesMelraZo(context, myAccountRemoteDataSource, ciaRequests));
  }
}
