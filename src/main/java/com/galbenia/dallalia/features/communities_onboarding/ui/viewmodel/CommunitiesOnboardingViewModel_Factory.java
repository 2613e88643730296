/*
 * Builds CommunitiesOnboardingViewModel instances from three providers: the recommendations
 * request use case, the join group use case and SecureStorage. The constructor or create stores
 * the providers without calling them. get then asks each provider in that order and passes the
 * three values to newInstance, which calls the view model constructor. Callers that already hold
 * all three objects can use newInstance directly.
 */
package com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.features.communities_onboarding.domain.JoinGroupUseCase;
import com.galbenia.dallalia.features.communities_onboarding.domain.RecommendedCommunitiesRequestUseCase;

import javax.inject.Provider;

public final class CommunitiesOnboardingViewModel_Factory implements Factory<CommunitiesOnboardingViewModel> {
  private final Provider<RecommendedCommunitiesRequestUseCase> recommendedCommunitiesRequestUseCaseProvider;

  private final Provider<JoinGroupUseCase> joinGroupUseCaseProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  public CommunitiesOnboardingViewModel_Factory(
      Provider<RecommendedCommunitiesRequestUseCase> recommendedCommunitiesRequestUseCaseProvider,
      Provider<JoinGroupUseCase> joinGroupUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider) {
    this.recommendedCommunitiesRequestUseCaseProvider = recommendedCommunitiesRequestUseCaseProvider;
    this.joinGroupUseCaseProvider = joinGroupUseCaseProvider;
    this.secureStorageProvider = secureStorageProvider;
  }

  @Override
  public CommunitiesOnboardingViewModel get() {
    // Arguments are evaluated left to right. If one provider throws, the providers after it are
    // never called and no view model is built.
    return newInstance(recommendedCommunitiesRequestUseCaseProvider.get(), joinGroupUseCaseProvider.get(), secureStorageProvider.get());
  }

  public static CommunitiesOnboardingViewModel_Factory create(
      Provider<RecommendedCommunitiesRequestUseCase> recommendedCommunitiesRequestUseCaseProvider,
      Provider<JoinGroupUseCase> joinGroupUseCaseProvider,
      Provider<SecureStorage> secureStorageProvider) {
    return new CommunitiesOnboardingViewModel_Factory(recommendedCommunitiesRequestUseCaseProvider, joinGroupUseCaseProvider, secureStorageProvider);
  }

  /**
   * The parameter order must match both the view model constructor and the order in which get
   * passes its values.
   */
  public static CommunitiesOnboardingViewModel newInstance(
      RecommendedCommunitiesRequestUseCase recommendedCommunitiesRequestUseCase,
      JoinGroupUseCase joinGroupUseCase, SecureStorage secureStorage) {
    return new CommunitiesOnboardingViewModel(recommendedCommunitiesRequestUseCase, joinGroupUseCase, secureStorage);
  }
}
