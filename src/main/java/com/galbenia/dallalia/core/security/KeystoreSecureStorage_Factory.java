/*
 * Supplies KeystoreSecureStorage objects through Dagger's Factory interface, passing a Context
 * from the held provider to the constructor.
 */
package com.galbenia.dallalia.core.security;

import dagger.internal.Factory;

import android.content.Context;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class KeystoreSecureStorage_Factory implements Factory<KeystoreSecureStorage> {
  private final Provider<Context> contextProvider;

  public KeystoreSecureStorage_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public KeystoreSecureStorage get() {
    // Each get reads a Context and creates a new storage object, so repeated calls give separate
    // instances unless the caller caches them.
    return newInstance(contextProvider.get());
  }

  public static KeystoreSecureStorage_Factory create(Provider<Context> contextProvider) {
    return new KeystoreSecureStorage_Factory(contextProvider);
  }

  public static KeystoreSecureStorage newInstance(Context context) {
    return new KeystoreSecureStorage(context);
  }
}
