/*
 * Supplies the HttpClient with no inputs. Having no state, one factory is shared through a holder
 * class, and each get() asks RemoteModules.INSTANCE for the client.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;

import io.ktor.client.HttpClient;

public final class RemoteModules_ProvideHttpClientFactory implements Factory<HttpClient> {
  @Override
  public HttpClient get() {
    return provideHttpClient();
  }

  public static RemoteModules_ProvideHttpClientFactory create() {
    return InstanceHolder.INSTANCE;
  }

  public static HttpClient provideHttpClient() {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideHttpClient());
  }

  /**
   * The JVM initializes this holder on the first create() call, giving a single instance without
   * explicit locking.
   */
  private static final class InstanceHolder {
    static final RemoteModules_ProvideHttpClientFactory INSTANCE = new RemoteModules_ProvideHttpClientFactory();
  }
}
