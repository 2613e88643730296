/*
 * Builds TokenRefreshCoordinator objects from a TokenRefreshApi and SecureStorage; the constructor
 * keeps a provider for each, and every get() resolves both and passes them to newInstance().
 */
package com.galbenia.dallalia.core.network;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.security.SecureStorage;

import javax.inject.Provider;

public final class TokenRefreshCoordinator_Factory implements Factory<TokenRefreshCoordinator> {
  private final Provider<TokenRefreshApi> tokenRefreshApiProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  public TokenRefreshCoordinator_Factory(Provider<TokenRefreshApi> tokenRefreshApiProvider,
      Provider<SecureStorage> secureStorageProvider) {
    this.tokenRefreshApiProvider = tokenRefreshApiProvider;
    this.secureStorageProvider = secureStorageProvider;
  }

  /**
   * The API provider is asked before the storage provider, so if the API provider throws, storage
   * is never resolved and no coordinator is built.
   */
  @Override
  public TokenRefreshCoordinator get() {
    return newInstance(tokenRefreshApiProvider.get(), secureStorageProvider.get());
  }

  /**
   * Returns a new factory on each call, holding only the providers passed in.
   */
  public static TokenRefreshCoordinator_Factory create(
      Provider<TokenRefreshApi> tokenRefreshApiProvider,
      Provider<SecureStorage> secureStorageProvider) {
    return new TokenRefreshCoordinator_Factory(tokenRefreshApiProvider, secureStorageProvider);
  }

  /**
   * Forwards already-resolved objects to the coordinator constructor unchanged, in the order api
   * first, storage second.
   */
  public static TokenRefreshCoordinator newInstance(TokenRefreshApi tokenRefreshApi,
      SecureStorage secureStorage) {
    return new TokenRefreshCoordinator(tokenRefreshApi, secureStorage);
  }
}
