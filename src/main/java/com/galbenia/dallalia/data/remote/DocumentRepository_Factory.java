/*
 * Supplies DocumentRepository instances for dependency injection, each built from a DocumentApi
 * taken from the stored provider.
 */
package com.galbenia.dallalia.data.remote;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.api.DocumentApi;

import javax.inject.Provider;

public final class DocumentRepository_Factory implements Factory<DocumentRepository> {
  private final Provider<DocumentApi> documentApiProvider;

  public DocumentRepository_Factory(Provider<DocumentApi> documentApiProvider) {
    this.documentApiProvider = documentApiProvider;
  }

  @Override
  public DocumentRepository get() {
    // Asks the provider again on every call and wraps the result in a fresh repository, so this
    // factory itself caches nothing.
    return newInstance(documentApiProvider.get());
  }

  public static DocumentRepository_Factory create(Provider<DocumentApi> documentApiProvider) {
    return new DocumentRepository_Factory(documentApiProvider);
  }

  public static DocumentRepository newInstance(DocumentApi documentApi) {
    return new DocumentRepository(documentApi);
  }
}
