/*
 * Builds a CountryCodeRep for Dagger from a Context and the CustomKtorRequest helper, both
 * supplied through Providers stored at create() time. get() resolves each provider and passes the
 * values to RemoteModules.INSTANCE through the static provide method, which rejects a null result.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.countrycode.CountryCodeRep;
import com.galbenia.jazzworld.data.network.genericapis.helper.CustomKtorRequest;

public final class RemoteModules_ProvideCountryCodeRepoFactory implements Factory<CountryCodeRep> {
  private final Provider<Context> contextProvider;

  private final Provider<CustomKtorRequest> customKtorRequestProvider;

  private RemoteModules_ProvideCountryCodeRepoFactory(Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    this.contextProvider = contextProvider;
    this.customKtorRequestProvider = customKtorRequestProvider;
  }

  @Override
  public CountryCodeRep get() {
    // Both providers are resolved on every get() and no instance is cached here, so any reuse
    // depends on how the providers passed to create() are scoped.
    return provideCountryCodeRepo(contextProvider.get(), customKtorRequestProvider.get());
  }

  public static RemoteModules_ProvideCountryCodeRepoFactory create(
      Provider<Context> contextProvider,
      Provider<CustomKtorRequest> customKtorRequestProvider) {
    return new RemoteModules_ProvideCountryCodeRepoFactory(contextProvider, customKtorRequestProvider);
  }

  /**
   * Callable without a factory instance when the Context and helper are already at hand; a null
   * from the module surfaces here as a NullPointerException.
   */
  public static CountryCodeRep provideCountryCodeRepo(Context context,
      CustomKtorRequest customKtorRequest) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideCountryCodeRepo(context, customKtorRequest));
  }
}
