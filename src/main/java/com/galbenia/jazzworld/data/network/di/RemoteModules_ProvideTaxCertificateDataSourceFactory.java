package com.galbenia.jazzworld.data.network.di;

import inject.DependencyFactory;
import inject.Preconditions;
import inject.Provider2;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.TaxCertificateRemoteDataSource;

/**
 * Factory for TaxCertificateRemoteDataSource that keeps only its Context provider.
 */
public final class RemoteModules_ProvideTaxCertificateDataSourceFactory implements DependencyFactory<TaxCertificateRemoteDataSource> {
  private final Provider2<Context> contextProvider;

  private RemoteModules_ProvideTaxCertificateDataSourceFactory(Provider2<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaxCertificateRemoteDataSource get() {
    // The context is fetched lazily, on each get().
    return provideTaxCertificateDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideTaxCertificateDataSourceFactory create(
      Provider2<Context> contextProvider) {
    return new RemoteModules_ProvideTaxCertificateDataSourceFactory(contextProvider);
  }

  /**
   * Static builder that passes RemoteModules' result through a null check.
   */
  public static TaxCertificateRemoteDataSource provideTaxCertificateDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideTaxCertificateDataSource(context));
  }
}
