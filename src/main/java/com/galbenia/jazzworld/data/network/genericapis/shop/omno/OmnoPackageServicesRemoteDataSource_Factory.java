/*
 * Supplies OmnoPackageServicesRemoteDataSource objects. create stores a context provider, and
 * every get resolves a context and constructs a new data source through newInstance.
 */
package com.galbenia.jazzworld.data.network.genericapis.shop.omno;

import dagger.internal.Factory;
import dagger.internal.Provider;

import android.content.Context;

public final class OmnoPackageServicesRemoteDataSource_Factory implements Factory<OmnoPackageServicesRemoteDataSource> {
  private final Provider<Context> contextProvider;

  private OmnoPackageServicesRemoteDataSource_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OmnoPackageServicesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static OmnoPackageServicesRemoteDataSource_Factory create(
      Provider<Context> contextProvider) {
    return new OmnoPackageServicesRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Works without the factory when a Context is already at hand, and get also routes through this
   * method.
   */
  public static OmnoPackageServicesRemoteDataSource newInstance(Context context) {
    return new OmnoPackageServicesRemoteDataSource(context);
  }
}
