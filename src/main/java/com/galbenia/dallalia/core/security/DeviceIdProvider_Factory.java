/*
 * Supplies DeviceIdProvider objects through Dagger's Factory interface. Each one wraps the
 * SecureStorage returned by the held provider.
 */
package com.galbenia.dallalia.core.security;

import dagger.internal.Factory;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class DeviceIdProvider_Factory implements Factory<DeviceIdProvider> {
  private final Provider<SecureStorage> secureStorageProvider;

  public DeviceIdProvider_Factory(Provider<SecureStorage> secureStorageProvider) {
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public DeviceIdProvider get() {
    // SecureStorage is fetched on every call, so the storage a DeviceIdProvider receives depends
    // on that provider's binding rather than on this factory.
    return newInstance(secureStorageProvider.get());
  }

  public static DeviceIdProvider_Factory create(Provider<SecureStorage> secureStorageProvider) {
    return new DeviceIdProvider_Factory(secureStorageProvider);
  }

  public static DeviceIdProvider newInstance(SecureStorage secureStorage) {
    return new DeviceIdProvider(secureStorage);
  }
}
