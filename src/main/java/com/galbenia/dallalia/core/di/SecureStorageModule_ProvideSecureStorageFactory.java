/*
 * Binds the SecureStorage interface to KeystoreSecureStorage by taking a KeystoreSecureStorage
 * from its provider and passing it through SecureStorageModule.INSTANCE.provideSecureStorage.
 * Callers that ask for SecureStorage receive whatever that module method returns.
 */
package com.galbenia.dallalia.core.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import com.galbenia.dallalia.core.security.KeystoreSecureStorage;
import com.galbenia.dallalia.core.security.SecureStorage;

import javax.inject.Provider;

public final class SecureStorageModule_ProvideSecureStorageFactory implements Factory<SecureStorage> {
  private final Provider<KeystoreSecureStorage> implProvider;

  public SecureStorageModule_ProvideSecureStorageFactory(
      Provider<KeystoreSecureStorage> implProvider) {
    this.implProvider = implProvider;
  }

  public static SecureStorageModule_ProvideSecureStorageFactory create(
      Provider<KeystoreSecureStorage> implProvider) {
    return new SecureStorageModule_ProvideSecureStorageFactory(implProvider);
  }

  /**
   * Goes through the module's single INSTANCE rather than a companion; a null return throws a
   * NullPointerException.
   */
  public static SecureStorage provideSecureStorage(KeystoreSecureStorage storage) {
    return Preconditions.checkNotNullFromProvides(SecureStorageModule.INSTANCE.provideSecureStorage(storage));
  }

  @Override
  public SecureStorage get() {
    // Resolves the KeystoreSecureStorage on each call, because this factory holds no instance.
    return provideSecureStorage(implProvider.get());
  }
}
