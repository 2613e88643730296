/*
 * Supplies LocationProvider objects through Dagger's Factory interface, giving each one a Context
 * taken from the held provider.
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
public final class LocationProvider_Factory implements Factory<LocationProvider> {
  private final Provider<Context> contextProvider;

  public LocationProvider_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public LocationProvider get() {
    return newInstance(contextProvider.get());
  }

  public static LocationProvider_Factory create(Provider<Context> contextProvider) {
    return new LocationProvider_Factory(contextProvider);
  }

  // A static entry point that skips the provider, so a caller or a test can pass a Context
  // directly.
  public static LocationProvider newInstance(Context context) {
    return new LocationProvider(context);
  }
}
