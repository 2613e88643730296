/*
 * Builds an InsuranceServiceRepo for Dagger from a Context and the CustomKtorRequest helper.
 * create() keeps both providers, and get() resolves them in order and forwards them through
 * provideInsuranceRemoteDataSource to RemoteModules.INSTANCE, which must not return null.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;
import com.galbenia.jazzworld.data.network.genericapis.insurance.InsuranceServiceRepo;

public final class RemoteModules_ProvideInsuranceRemoteDataSourceFactory implements Factory<InsuranceServiceRepo> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideInsuranceRemoteDataSourceFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public InsuranceServiceRepo get() {
    // Nothing is cached, so each call resolves both providers and asks the module again.
    return provideInsuranceRemoteDataSource(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideInsuranceRemoteDataSourceFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideInsuranceRemoteDataSourceFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Static entry for callers that already hold both arguments; a null result from the module
   * throws NullPointerException.
   */
  public static InsuranceServiceRepo provideInsuranceRemoteDataSource(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideInsuranceRemoteDataSource(context, customKtorRequest));
  }
}
