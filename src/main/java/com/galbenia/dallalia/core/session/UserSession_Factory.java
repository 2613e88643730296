/*
 * Supplies UserSession objects through Dagger's Factory interface. Each session is built on the
 * SecureStorage returned by the held provider.
 */
package com.galbenia.dallalia.core.session;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.security.SecureStorage;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class UserSession_Factory implements Factory<UserSession> {
  private final Provider<SecureStorage> secureStorageProvider;

  public UserSession_Factory(Provider<SecureStorage> secureStorageProvider) {
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public UserSession get() {
    // The storage is read on each get, not when the factory is built, and a new session is
    // returned every time.
    return newInstance(secureStorageProvider.get());
  }

  public static UserSession_Factory create(Provider<SecureStorage> secureStorageProvider) {
    return new UserSession_Factory(secureStorageProvider);
  }

  public static UserSession newInstance(SecureStorage secureStorage) {
    return new UserSession(secureStorage);
  }
}
