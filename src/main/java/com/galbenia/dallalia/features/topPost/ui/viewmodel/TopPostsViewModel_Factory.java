/*
 * Builds TopPostsViewModel instances for dependency injection from twelve providers whose values
 * become the view model's constructor arguments. The providers are fixed once, through create() or
 * the constructor, and the factory holds no other state. Each get() pulls one value from every
 * provider and forwards them to newInstance(), which invokes the constructor.
 */
package com.galbenia.dallalia.features.topPost.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.ads.FeedAdsManager;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FeedUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;

import javax.inject.Provider;

public final class TopPostsViewModel_Factory implements Factory<TopPostsViewModel> {
  private final Provider<FeedUseCase> feedUseCaseProvider;

  private final Provider<PostReactionUseCase> reactionUseCaseProvider;

  private final Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider;

  private final Provider<FollowUserUseCase> followUserUseCaseProvider;

  private final Provider<FeedRepostUseCase> feedRepostUseCaseProvider;

  private final Provider<ReportPostUseCase> reportPostUseCaseProvider;

  private final Provider<DeletePostUseCase> deletePostUseCaseProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<FeedAdsManager> feedAdsManagerProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  /**
   * Assigns each provider to its matching field without validation. A null provider fails only
   * when get() later calls it, with a NullPointerException, and leaves the remaining providers
   * untouched from that point.
   */
  public TopPostsViewModel_Factory(Provider<FeedUseCase> feedUseCaseProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<FeedAdsManager> feedAdsManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.feedUseCaseProvider = feedUseCaseProvider;
    this.reactionUseCaseProvider = reactionUseCaseProvider;
    this.deleteReactionUseCaseProvider = deleteReactionUseCaseProvider;
    this.followUserUseCaseProvider = followUserUseCaseProvider;
    this.feedRepostUseCaseProvider = feedRepostUseCaseProvider;
    this.reportPostUseCaseProvider = reportPostUseCaseProvider;
    this.deletePostUseCaseProvider = deletePostUseCaseProvider;
    this.userSessionProvider = userSessionProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.feedAdsManagerProvider = feedAdsManagerProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  /**
   * Produces a fresh TopPostsViewModel on every call by querying all twelve providers again.
   * Whether those dependencies are new objects or shared ones depends solely on each provider. The
   * calls run left to right in constructor-parameter order, so an exception from, say, the
   * feed-ads provider stops the connectivity and guest-prompt providers from being asked.
   */
  @Override
  public TopPostsViewModel get() {
    return newInstance(feedUseCaseProvider.get(), reactionUseCaseProvider.get(), deleteReactionUseCaseProvider.get(), followUserUseCaseProvider.get(), feedRepostUseCaseProvider.get(), reportPostUseCaseProvider.get(), deletePostUseCaseProvider.get(), userSessionProvider.get(), feedEventBusProvider.get(), feedAdsManagerProvider.get(), connectivityObserverProvider.get(), guestPromptEventBusProvider.get());
  }

  /**
   * Static entry point that just wraps the constructor. Nothing is cached, so repeated calls
   * produce separate factories sharing the same providers.
   */
  public static TopPostsViewModel_Factory create(Provider<FeedUseCase> feedUseCaseProvider,
      Provider<PostReactionUseCase> reactionUseCaseProvider,
      Provider<DeleteReactionUseCase> deleteReactionUseCaseProvider,
      Provider<FollowUserUseCase> followUserUseCaseProvider,
      Provider<FeedRepostUseCase> feedRepostUseCaseProvider,
      Provider<ReportPostUseCase> reportPostUseCaseProvider,
      Provider<DeletePostUseCase> deletePostUseCaseProvider,
      Provider<UserSession> userSessionProvider, Provider<FeedEventBus> feedEventBusProvider,
      Provider<FeedAdsManager> feedAdsManagerProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new TopPostsViewModel_Factory(feedUseCaseProvider, reactionUseCaseProvider, deleteReactionUseCaseProvider, followUserUseCaseProvider, feedRepostUseCaseProvider, reportPostUseCaseProvider, deletePostUseCaseProvider, userSessionProvider, feedEventBusProvider, feedAdsManagerProvider, connectivityObserverProvider, guestPromptEventBusProvider);
  }

  /**
   * Lets callers build the view model from dependencies they already hold, skipping the providers.
   * Values are passed positionally, so this order must stay aligned with TopPostsViewModel's
   * constructor: reactionUseCase goes second, as the PostReactionUseCase, and
   * deleteReactionUseCase goes third.
   */
  public static TopPostsViewModel newInstance(FeedUseCase feedUseCase,
      PostReactionUseCase reactionUseCase, DeleteReactionUseCase deleteReactionUseCase,
      FollowUserUseCase followUserUseCase, FeedRepostUseCase feedRepostUseCase,
      ReportPostUseCase reportPostUseCase, DeletePostUseCase deletePostUseCase,
      UserSession userSession, FeedEventBus feedEventBus, FeedAdsManager feedAdsManager,
      ConnectivityObserver connectivityObserver, GuestPromptEventBus guestPromptEventBus) {
    return new TopPostsViewModel(feedUseCase, reactionUseCase, deleteReactionUseCase, followUserUseCase, feedRepostUseCase, reportPostUseCase, deletePostUseCase, userSession, feedEventBus, feedAdsManager, connectivityObserver, guestPromptEventBus);
  }
}
