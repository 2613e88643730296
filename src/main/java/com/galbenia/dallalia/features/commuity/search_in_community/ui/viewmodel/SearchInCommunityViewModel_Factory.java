/*
 * Supplies SearchInCommunityViewModel objects to Dagger from two providers, one for the search use
 * case and one for the SavedStateHandle. create only stores the providers; get() resolves both and
 * forwards them to newInstance, which calls the view model constructor with the use case first and
 * the handle second.
 */
package com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.features.commuity.search_in_community.domain.SearchInCommunityUseCase;

import javax.inject.Provider;

public final class SearchInCommunityViewModel_Factory implements Factory<SearchInCommunityViewModel> {
  private final Provider<SearchInCommunityUseCase> searchInCommunityUseCaseProvider;

  private final Provider<SavedStateHandle> savedStateHandleProvider;

  public SearchInCommunityViewModel_Factory(
      Provider<SearchInCommunityUseCase> searchInCommunityUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    this.searchInCommunityUseCaseProvider = searchInCommunityUseCaseProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
  }

  @Override
  public SearchInCommunityViewModel get() {
    // Both providers are resolved on every call, use case before handle, so each get() yields a
    // new view model.
    return newInstance(searchInCommunityUseCaseProvider.get(), savedStateHandleProvider.get());
  }

  public static SearchInCommunityViewModel_Factory create(
      Provider<SearchInCommunityUseCase> searchInCommunityUseCaseProvider,
      Provider<SavedStateHandle> savedStateHandleProvider) {
    return new SearchInCommunityViewModel_Factory(searchInCommunityUseCaseProvider, savedStateHandleProvider);
  }

  /**
   * Argument order mirrors the view model constructor; a new constructor parameter needs a
   * matching provider field and parameter here.
   */
  public static SearchInCommunityViewModel newInstance(
      SearchInCommunityUseCase searchInCommunityUseCase, SavedStateHandle savedStateHandle) {
    return new SearchInCommunityViewModel(searchInCommunityUseCase, savedStateHandle);
  }
}
