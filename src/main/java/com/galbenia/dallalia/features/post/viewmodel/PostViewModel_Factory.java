/*
 * Assembles PostViewModel from seventeen dependencies: twelve use-case objects plus the user
 * session, a feed event bus, a SavedStateHandle, a connectivity observer and a guest prompt event
 * bus. create() captures one provider per dependency. get() resolves every provider and passes the
 * results to newInstance(), which calls the PostViewModel constructor directly. The factory keeps
 * no state besides these providers, which are final and set once in the constructor, so one
 * factory can build any number of view models.
 */
package com.galbenia.dallalia.features.post.viewmodel;

import dagger.internal.Factory;

import androidx.lifecycle.SavedStateHandle;

import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.AddCommentUseCase;
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.GetCommentsUseCase;
import com.galbenia.dallalia.data.domain.GetPostUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;

import javax.inject.Provider;

public final class PostViewModel_Factory implements Factory<PostViewModel> {
  /**
   * Every field holds a provider rather than a dependency. Nothing is created until get() runs,
   * and each call may receive different instances.
   */
  private final Provider<GetPostUseCase> getPostUseCaseProvider;

  private final Provider<GetCommentsUseCase> getCommentsUseCaseProvider;

  private final Provider<AddCommentUseCase> addCommentUseCaseProvider;

  private final Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider;

  private final Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider;

  private final Provider<UserSession> userSessionProvider;

  /**
   * Supplies the PostReactionUseCase that newInstance() receives as reactionUseCase, the seventh
   * argument.
   */
  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  /**
   * Its value reaches PostViewModel through the newInstance() parameter named repostUseCase, the
   * tenth argument.
   */
  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  private final Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider;

  /**
   * Supplies the FeedEventBus, the fourteenth argument. Like every other provider here, it is
   * resolved again on each get() call.
   */
  private final Provider<FeedEventBus> feedEventBusProvider;

  /**
   * The SavedStateHandle is requested afresh on every get() call rather than cached by this
   * factory.
   */
  private final Provider<SavedStateHandle> savedStateHandleProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Stores the providers without calling them, so building the factory never creates a dependency.
   * Its parameter order is the one create() forwards.
   */
  public PostViewModel_Factory(Provider<GetPostUseCase> getPostUseCaseProvider,
      Provider<GetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider,
      Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<FeedEventBus> feedEventBusProvider,
      Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // These are plain assignments with no null checks, so a missing provider surfaces only as an
    // exception inside get().
    this.getPostUseCaseProvider = getPostUseCaseProvider;
    this.getCommentsUseCaseProvider = getCommentsUseCaseProvider;
    this.addCommentUseCaseProvider = addCommentUseCaseProvider;
    this.addCommentReactionUseCaseProvider = addCommentReactionUseCaseProvider;
    this.deleteCommentReactionUseCaseProvider = deleteCommentReactionUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.deleteCommentUseCaseProvider = deleteCommentUseCaseProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.savedStateHandleProvider = savedStateHandleProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public PostViewModel get() {
    // Resolves all seventeen providers on every call, left to right as Java evaluates arguments,
    // and returns a new PostViewModel. If one provider throws, the later ones are never called and
    // no view model is built. Whether two view models share an instance, such as the UserSession,
    // depends on how that provider was bound, not on this class.
    return newInstance(getPostUseCaseProvider.get(), getCommentsUseCaseProvider.get(), addCommentUseCaseProvider.get(), addCommentReactionUseCaseProvider.get(), deleteCommentReactionUseCaseProvider.get(), userSessionProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), followUserUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), deleteCommentUseCaseProvider.get(), feedEventBusProvider.get(), savedStateHandleProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Wraps the given providers in a new factory without checking them, so a null provider only
   * fails later, when get() calls it.
   */
  public static PostViewModel_Factory create(Provider<GetPostUseCase> getPostUseCaseProvider,
      Provider<GetCommentsUseCase> getCommentsUseCaseProvider,
      Provider<AddCommentUseCase> addCommentUseCaseProvider,
      Provider<AddCommentReactionUseCase> addCommentReactionUseCaseProvider,
      Provider<DeleteCommentReactionUseCase> deleteCommentReactionUseCaseProvider,
      Provider<UserSession> userSessionProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<DeleteCommentUseCase> deleteCommentUseCaseProvider,
      Provider<FeedEventBus> feedEventBusProvider, Provider<SavedStateHandle> savedStateHandleProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    // Forwards the providers unchanged and in constructor order. Each call returns a separate
    // factory, so factories created here share nothing but the providers passed in.
    return new PostViewModel_Factory(getPostUseCaseProvider, getCommentsUseCaseProvider, addCommentUseCaseProvider, addCommentReactionUseCaseProvider, deleteCommentReactionUseCaseProvider, userSessionProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, followUserUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, deleteCommentUseCaseProvider, feedEventBusProvider, savedStateHandleProvider, connectivityObserverProvider, guestPromptEventBusProvider);
  }

  /**
   * Builds a view model from dependencies that are already resolved, bypassing the providers.
   * Arguments are positional. Adding, removing or reordering a dependency means changing the
   * PostViewModel constructor, this method, get(), create() and the factory constructor together,
   * keeping the same order.
   */
  public static PostViewModel newInstance(GetPostUseCase getPostUseCase,
      GetCommentsUseCase getCommentsUseCase, AddCommentUseCase addCommentUseCase,
      AddCommentReactionUseCase addCommentReactionUseCase,
      DeleteCommentReactionUseCase deleteCommentReactionUseCase, UserSession userSession,
      PostReactionUseCase reactionUseCase, DeleteReactionUseCase deleteReactionUseCase,
      FollowUserUseCase followUserUseCase, FeedRepostUseCase repostUseCase,
      ReportPostUseCase reportPostUseCase, DeletePostUseCase deletePostUseCase,
      DeleteCommentUseCase deleteCommentUseCase, FeedEventBus feedEventBus,
      SavedStateHandle savedStateHandle, ConnectivityObserver connectivityObserver,
      GuestPromptEventBus guestPromptEventBus) {
    // Passes all seventeen values straight through with no null checks or defaults, so any null
    // argument reaches the PostViewModel constructor unchanged.
    return new PostViewModel(getPostUseCase, getCommentsUseCase, addCommentUseCase, addCommentReactionUseCase, deleteCommentReactionUseCase, userSession, reactionUseCase, deleteReactionUseCase, followUserUseCase, repostUseCase, reportPostUseCase, deletePostUseCase, deleteCommentUseCase, feedEventBus, savedStateHandle, connectivityObserver, guestPromptEventBus);
  }
}
