/*
 * Creates GetDocumentUseCase instances on demand. get() reads a DocumentRepository from the single
 * provider and forwards it to newInstance, which runs the constructor.
 */
package com.galbenia.dallalia.features.profile.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.data.remote.DocumentRepository;

import javax.inject.Provider;

public final class GetDocumentUseCase_Factory implements Factory<GetDocumentUseCase> {
  private final Provider<DocumentRepository> repositoryProvider;

  public GetDocumentUseCase_Factory(Provider<DocumentRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public GetDocumentUseCase get() {
    // The repository is fetched at call time, not stored, so each use case receives whatever the
    // provider returns at that moment.
    return newInstance(repositoryProvider.get());
  }

  public static GetDocumentUseCase_Factory create(
      Provider<DocumentRepository> repositoryProvider) {
    return new GetDocumentUseCase_Factory(repositoryProvider);
  }

  public static GetDocumentUseCase newInstance(DocumentRepository repository) {
    return new GetDocumentUseCase(repository);
  }
}
