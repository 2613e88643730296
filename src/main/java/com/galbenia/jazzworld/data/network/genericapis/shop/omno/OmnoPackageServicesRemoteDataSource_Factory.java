package com.galbenia.jazzworld.data.network.genericapis.shop.omno;

import di.DependencyFactory;
import di.Provider2;

import android.content.Context;

/**
 * A new OmnoPackageServicesRemoteDataSource is made per get(); the factory keeps only the
 * provider, never a context or instance.
 */
public final class OmnoPackageServicesRemoteDataSource_Factory implements DependencyFactory<OmnoPackageServicesRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private OmnoPackageServicesRemoteDataSource_Factory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public OmnoPackageServicesRemoteDataSource get() {
    return newInstance(contextProvider.get());
  }

  public static OmnoPackageServicesRemoteDataSource_Factory create(
      Provider2<Context> contextProvider) {
    return new OmnoPackageServicesRemoteDataSource_Factory(contextProvider);
  }

  /**
   * Same construction path as get(), open to callers that pass a Context directly.
   */
  public static OmnoPackageServicesRemoteDataSource newInstance(Context context) {
    return new OmnoPackageServicesRemoteDataSource(context);
  }
}
