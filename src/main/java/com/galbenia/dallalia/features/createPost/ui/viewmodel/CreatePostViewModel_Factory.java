/*
 * Assembles CreatePostViewModel objects from six providers: a SavedStateHandle, a Context, a
 * GetJoinedCommunitiesUseCase, a PostUploadManager, a SecureStorage and a UserSession. get()
 * resolves each provider and calls newInstance, which passes the six values straight to the view
 * model constructor in that fixed order. create() only bundles the providers into a factory and
 * builds nothing until get() runs.
 */
package com.galbenia.dallalia.features.createPost.ui.viewmodel;

import dagger.internal.Factory;

import android.content.Context;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.createPost.data.PostUploadManager;
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase;

import javax.inject.Provider;

public final class CreatePostViewModel_Factory implements Factory<CreatePostViewModel> {
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<Context> contextProvider;

  /**
   * Holds the GetJoinedCommunitiesUseCase provider, whose value becomes the view model's third
   * constructor argument.
   */
  private final Provider<GetJoinedCommunitiesUseCase> getFollowingGroupsUseCaseProvider;

  private final Provider<PostUploadManager> postUploadManagerProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<UserSession> userSessionProvider;

  public CreatePostViewModel_Factory(Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<Context> contextProvider,
      Provider<GetJoinedCommunitiesUseCase> getFollowingGroupsUseCaseProvider,
      Provider<PostUploadManager> postUploadManagerProvider,
      Provider<SecureStorage> secureStorageProvider,
      Provider<UserSession> userSessionProvider) {
    // All six providers are stored exactly as given. None of them is resolved at construction
    // time; they are read only later, in get().
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.contextProvider = contextProvider;
    this.getFollowingGroupsUseCaseProvider = getFollowingGroupsUseCaseProvider;
    this.postUploadManagerProvider = postUploadManagerProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.userSessionProvider = userSessionProvider;
  }

  @Override
  public CreatePostViewModel get() {
    // Every call resolves all six providers again and builds a new view model. Because the factory
    // holds no instance between calls, any sharing of dependencies comes from the providers' own
    // scoping.
    return newInstance(savedStateHandleProvider.get(), contextProvider.get(), getFollowingGroupsUseCaseProvider.get(), postUploadManagerProvider.get(), secureStorageProvider.get(), userSessionProvider.get());
  }

  public static CreatePostViewModel_Factory create(
      Provider<SavedStateHandle> savedStateHandleProvider, Provider<Context> contextProvider,
      Provider<GetJoinedCommunitiesUseCase> getFollowingGroupsUseCaseProvider,
      Provider<PostUploadManager> postUploadManagerProvider,
      Provider<SecureStorage> secureStorageProvider, Provider<UserSession> userSessionProvider) {
    return new CreatePostViewModel_Factory(savedStateHandleProvider, contextProvider, getFollowingGroupsUseCaseProvider, postUploadManagerProvider, secureStorageProvider, userSessionProvider);
  }

  /**
   * Static entry point that needs no providers, for callers that already hold all six
   * dependencies. It performs no checks, so a null argument reaches the constructor unchanged.
   */
  public static CreatePostViewModel newInstance(SavedStateHandle savedStateHandle, Context context,
      GetJoinedCommunitiesUseCase getFollowingGroupsUseCase,
      PostUploadManager postUploadManager, SecureStorage secureStorage, UserSession userSession) {
    return new CreatePostViewModel(savedStateHandle, context, getFollowingGroupsUseCase, postUploadManager, secureStorage, userSession);
  }
}
