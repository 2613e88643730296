/*
 * Creates a GoogleAuthViewModel from a sign-in use case, a connectivity observer, the user session
 * and a guest prompt event bus. get() resolves the four Providers and passes them to
 * newInstance(), which calls the view model's constructor; create() only stores the Providers, so
 * nothing is resolved until get() is called.
 */
package com.galbenia.dallalia.features.googleAuth.ui.viewmodel;

import dagger.internal.Factory;

import com.galbenia.dallalia.core.network.ConnectivityObserver;
import com.galbenia.dallalia.core.network.GuestPromptEventBus;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.features.googleAuth.domain.GoogleSignInUseCase;

import javax.inject.Provider;

@SuppressWarnings({
    "unchecked",
    "rawtypes",
    "KotlinInternal",
    "KotlinInternalInJava",
    "cast",
    "deprecation"
})
public final class GoogleAuthViewModel_Factory implements Factory<GoogleAuthViewModel> {
  // Providers stay unresolved here, so a view model built later receives whatever instance each
  // binding supplies at that moment rather than one captured when the factory was made.
  private final Provider<GoogleSignInUseCase> googleSignInUseCaseProvider;

  private final Provider<ConnectivityObserver> connectivityObserverProvider;

  private final Provider<UserSession> userSessionProvider;

  private final Provider<GuestPromptEventBus> guestPromptEventBusProvider;

  public GoogleAuthViewModel_Factory(Provider<GoogleSignInUseCase> googleSignInUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    this.googleSignInUseCaseProvider = googleSignInUseCaseProvider;
    this.connectivityObserverProvider = connectivityObserverProvider;
    this.userSessionProvider = userSessionProvider;
    this.guestPromptEventBusProvider = guestPromptEventBusProvider;
  }

  @Override
  public GoogleAuthViewModel get() {
    // Every call yields a new view model; the four dependencies are fetched in constructor order,
    // so a Provider that throws stops creation before the constructor runs.
    return newInstance(googleSignInUseCaseProvider.get(), connectivityObserverProvider.get(), userSessionProvider.get(), guestPromptEventBusProvider.get());
  }

  public static GoogleAuthViewModel_Factory create(
      Provider<GoogleSignInUseCase> googleSignInUseCaseProvider,
      Provider<ConnectivityObserver> connectivityObserverProvider,
      Provider<UserSession> userSessionProvider,
      Provider<GuestPromptEventBus> guestPromptEventBusProvider) {
    return new GoogleAuthViewModel_Factory(googleSignInUseCaseProvider, connectivityObserverProvider, userSessionProvider, guestPromptEventBusProvider);
  }

  public static GoogleAuthViewModel newInstance(GoogleSignInUseCase googleSignInUseCase,
      ConnectivityObserver connectivityObserver, UserSession userSession,
      GuestPromptEventBus guestPromptEventBus) {
    return new GoogleAuthViewModel(googleSignInUseCase, connectivityObserver, userSession, guestPromptEventBus);
  }
}
