/*
 * Builds a GoogleCredentialClient from an application Context, either through get(), which pulls
 * the Context from the Provider at call time, or through newInstance() when a caller already holds
 * one.
 */
package com.galbenia.dallalia.features.googleAuth.data.credential;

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
public final class GoogleCredentialClient_Factory implements Factory<GoogleCredentialClient> {
  // Held unresolved, so no Context is fetched until get() runs; each get() asks the Provider again
  // and returns a new client.
  private final Provider<Context> appContextProvider;

  public GoogleCredentialClient_Factory(Provider<Context> appContextProvider) {
    this.appContextProvider = appContextProvider;
  }

  @Override
  public GoogleCredentialClient get() {
    return newInstance(appContextProvider.get());
  }

  public static GoogleCredentialClient_Factory create(Provider<Context> appContextProvider) {
    return new GoogleCredentialClient_Factory(appContextProvider);
  }

  public static GoogleCredentialClient newInstance(Context appContext) {
    return new GoogleCredentialClient(appContext);
  }
}
