/*
 * Supplies SearchInCommunityUseCase objects to Dagger by resolving a repository provider in get()
 * and passing the repository to newInstance. The static create wraps a provider without resolving
 * it, so the repository is first requested only when get() runs.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.domain;

import dagger.internal.Factory;

import com.galbenia.dallalia.features.commuity.search_in_community.data.SearchInCommunityRepository;

import javax.inject.Provider;

public final class SearchInCommunityUseCase_Factory implements Factory<SearchInCommunityUseCase> {
  private final Provider<SearchInCommunityRepository> repositoryProvider;

  public SearchInCommunityUseCase_Factory(
      Provider<SearchInCommunityRepository> repositoryProvider) {
    this.repositoryProvider = repositoryProvider;
  }

  @Override
  public SearchInCommunityUseCase get() {
    return newInstance(repositoryProvider.get());
  }

  public static SearchInCommunityUseCase_Factory create(
      Provider<SearchInCommunityRepository> repositoryProvider) {
    return new SearchInCommunityUseCase_Factory(repositoryProvider);
  }

  /**
   * Usable on its own to build a use case from an existing repository, without going through any
   * provider.
   */
  public static SearchInCommunityUseCase newInstance(SearchInCommunityRepository repository) {
    return new SearchInCommunityUseCase(repository);
  }
}
