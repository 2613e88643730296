/*
 * Provides TaxCertificateRemoteDataSource for injection, resolving a Context per call and passing
 * it to RemoteModules.INSTANCE.provideTaxCertificateDataSource through a static helper.
 */
package com.galbenia.jazzworld.data.network.di;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import javax.inject.Provider;

import android.content.Context;

import com.galbenia.jazzworld.data.network.genericapis.taxcertificate.TaxCertificateRemoteDataSource;

public final class RemoteModules_ProvideTaxCertificateDataSourceFactory implements Factory<TaxCertificateRemoteDataSource> {
  private final Provider<Context> contextProvider;

  /**
   * Only create() calls this; the stored provider is not resolved until get().
   */
  private RemoteModules_ProvideTaxCertificateDataSourceFactory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public TaxCertificateRemoteDataSource get() {
    // Every call reaches the module again.
    return provideTaxCertificateDataSource(contextProvider.get());
  }

  public static RemoteModules_ProvideTaxCertificateDataSourceFactory create(
      Provider<Context> contextProvider) {
    return new RemoteModules_ProvideTaxCertificateDataSourceFactory(contextProvider);
  }

  /**
   * Static so a Context can be passed directly; checkNotNullFromProvides throws
   * NullPointerException on a null module result.
   */
  public static TaxCertificateRemoteDataSource provideTaxCertificateDataSource(Context context) {
    return Preconditions.checkNotNullFromProvides(RemoteModules.INSTANCE.provideTaxCertificateDataSource(context));
  }
}
