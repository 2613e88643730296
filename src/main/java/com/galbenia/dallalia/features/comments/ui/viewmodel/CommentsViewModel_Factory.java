/*
 * Builds a new CommentsViewModel for dependency injection from seventeen Providers, one for each
 * constructor argument. create() or the constructor only stores the providers. Each get() asks
 * every provider for a value and passes the results to newInstance(), which is the one place the
 * CommentsViewModel constructor is called. Whether the use cases, buses, session and
 * SavedStateHandle are shared between view models or made fresh depends on how each Provider is
 * bound, not on this class. All seventeen parameter types differ, so putting the arguments in the
 * wrong order fails to compile rather than silently swapping dependencies.
 */
package com.galbenia.dallalia.features.comments.ui.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.AddCommentUseCase;
import com.galbenia.dallalia.data.domain.AddReplyReactionUseCase;
import com.galbenia.dallalia.data.domain.AddReplyUseCase;
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase;
import com.galbenia.dallalia.data.domain.DeleteReplyReactionUseCase;
import com.galbenia.dallalia.data.domain.DeleteReplyUseCase;
import com.galbenia.dallalia.data.domain.GetCommentsUseCase;
import com.galbenia.dallalia.data.domain.GetPostUseCase;
import com.galbenia.dallalia.data.domain.GetRepliesUseCase;
import com.galbenia.dallalia.data.domain.GetTaggableUsersUseCase;

import javax.inject.Provider;

/**
 * Factory<CommentsViewModel> gives the injector one get() method to call. Each call returns a
 * newly constructed view model, never a cached one.
 */
public final class CommentsViewModel_Factory implements Factory<CommentsViewModel> {
  /**
   * Providers are kept rather than resolved values, so building this factory creates no use case.
   * Every dependency is looked up only when get() runs.
   */
  private final Provider<GetCommentsUseCase> getCommentsUseCaseProvider;

  private final Provider<GetPostUseCase> getPostUseCaseProvider;

  private final Provider<AddCommentUseCase> addCommentUseCaseProvider;

  private final Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider;

  private final Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider;

  private final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  private final Provider<GetRepliesUseCase> getRepliesUseCaseProvider;

  private final Provider<AddReplyUseCase> addReplyUseCaseProvider;

  private final Provider<DeleteReplyUseCase> deleteReplyUseCaseProvider;

  private final Provider<AddReplyReactionUseCase> addReplyReactionUseCaseProvider;

  private final Provider<DeleteReplyReactionUseCase> deleteReplyReactionUseCaseProvider;

  private final Provider<GetTaggableUsersUseCase> getTaggableUsersUseCaseProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  /**
   * The SavedStateHandle is taken from its provider on each get(), like every other argument. Each
   * view model therefore receives whatever handle that provider returns at the moment of
   * construction.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  /**
   * The user session and guest prompt bus are also resolved per get() call. If their providers
   * return shared objects, every comments view model sees the same session and bus.
   */
  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Only assigns the seventeen fields and calls no provider. A null provider is not caught here;
   * it throws a NullPointerException later, when get() dereferences it.
   */
  public CommentsViewModel_Factory(Provider<GetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<GetPostUseCase> getPostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider,
      Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<GetRepliesUseCase> getRepliesUseCaseProvider,
      Provider<AddReplyUseCase> addReplyUseCaseProvider,
      Provider<DeleteReplyUseCase> deleteReplyUseCaseProvider,
      Provider<AddReplyReactionUseCase> addReplyReactionUseCaseProvider,
      Provider<DeleteReplyReactionUseCase> deleteReplyReactionUseCaseProvider,
      Provider<GetTaggableUsersUseCase> getTaggableUsersUseCaseProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.getCommentsUseCaseProvider = getCommentsUseCaseProvider;
    this.getPostUseCaseProvider = getPostUseCaseProvider;
    this.addCommentUseCaseProvider = addCommentUseCaseProvider;
    this.addCommentReactionUseCaseProvider = addCommentReactionUseCaseProvider;
    this.deleteCommentReactionUseCaseProvider = deleteCommentReactionUseCaseProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.getRepliesUseCaseProvider = getRepliesUseCaseProvider;
    this.addReplyUseCaseProvider = addReplyUseCaseProvider;
    this.deleteReplyUseCaseProvider = deleteReplyUseCaseProvider;
    this.addReplyReactionUseCaseProvider = addReplyReactionUseCaseProvider;
    this.deleteReplyReactionUseCaseProvider = deleteReplyReactionUseCaseProvider;
    this.getTaggableUsersUseCaseProvider = getTaggableUsersUseCaseProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Java evaluates the arguments left to right, so the providers are queried in the order they are
   * listed. If one throws, the providers after it are never called and no view model is built.
   */
  @Override
  public CommentsViewModel get() {
    // Every get() queries all seventeen providers again, so two calls can receive different
    // dependency objects if the bindings produce new ones each time.
    return newInstance(getCommentsUseCaseProvider.get(), getPostUseCaseProvider.get(), addCommentUseCaseProvider.get(), addCommentReactionUseCaseProvider.get(), deleteCommentReactionUseCaseProvider.get(), deleteCommentUseCaseProvider.get(), getRepliesUseCaseProvider.get(), addReplyUseCaseProvider.get(), deleteReplyUseCaseProvider.get(), addReplyReactionUseCaseProvider.get(), deleteReplyReactionUseCaseProvider.get(), getTaggableUsersUseCaseProvider.get(), feedEventBusProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static entry point that behaves the same as the constructor. It returns a fresh factory around
   * the given providers and resolves none of them.
   */
  public static CommentsViewModel_Factory create(
      Provider<GetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<GetPostUseCase> getPostUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider,
      Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<GetRepliesUseCase> getRepliesUseCaseProvider,
      Provider<AddReplyUseCase> addReplyUseCaseProvider,
      Provider<DeleteReplyUseCase> deleteReplyUseCaseProvider,
      Provider<AddReplyReactionUseCase> addReplyReactionUseCaseProvider,
      Provider<DeleteReplyReactionUseCase> deleteReplyReactionUseCaseProvider,
      Provider<GetTaggableUsersUseCase> getTaggableUsersUseCaseProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new CommentsViewModel_Factory(getCommentsUseCaseProvider, getPostUseCaseProvider, addCommentUseCaseProvider, addCommentReactionUseCaseProvider, deleteCommentReactionUseCaseProvider, deleteCommentUseCaseProvider, getRepliesUseCaseProvider, addReplyUseCaseProvider, deleteReplyUseCaseProvider, addReplyReactionUseCaseProvider, deleteReplyReactionUseCaseProvider, getTaggableUsersUseCaseProvider, feedEventBusProvider, savedStateHandleProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  /**
   * Builds the view model directly from resolved dependencies, with no providers involved. get()
   * goes through here, so this is the single constructor call site. A change to
   * CommentsViewModel's constructor must be matched here and in get(), create(), the constructor
   * and the fields.
   */
  public static CommentsViewModel newInstance(GetCommentsUseCase getCommentsUseCase,
      GetPostUseCase getPostUseCase, AddCommentUseCase addCommentUseCase,
      AddCommentReactionUseCase addCommentReactionUseCase,
      DeleteCommentReactionUseCase deleteCommentReactionUseCase,
      DeleteCommentUseCase deleteCommentUseCase, GetRepliesUseCase getRepliesUseCase,
      AddReplyUseCase addReplyUseCase, DeleteReplyUseCase deleteReplyUseCase,
      AddReplyReactionUseCase addReplyReactionUseCase,
      DeleteReplyReactionUseCase deleteReplyReactionUseCase,
      GetTaggableUsersUseCase getTaggableUsersUseCase, FeedEventBus feedEventBus,
      SavedStateHandle savedStateHandle, ConnectivityObserver connectivityObserver,
      UserSession userSession, GuestPromptEventBus guestPromptEventBus) {
    // Arguments are forwarded in the same order as this method's parameters, which must match the
    // CommentsViewModel constructor.
    return new CommentsViewModel(getCommentsUseCase, getPostUseCase, addCommentUseCase, addCommentReactionUseCase, deleteCommentReactionUseCase, deleteCommentUseCase, getRepliesUseCase, addReplyUseCase, deleteReplyUseCase, addReplyReactionUseCase, deleteReplyReactionUseCase, getTaggableUsersUseCase, feedEventBus, savedStateHandle, connectivityObserver, userSession, guestPromptEventBus);
  }
}
