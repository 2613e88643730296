package com.galbenia.dallalia;

import dagger.MembersInjector;
import dagger.internal.InjectedFieldSignature;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;
import com.galbenia.dallalia.core.network.UnauthorizedEventBus;
import com.galbenia.dallalia.core.network.ForbiddenEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus;
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import javax.inject.Provider;

/** Fills the {@code @Inject} fields of {@link DallaLiaActivity}, in the form Dagger generates. */
public final class DallaLiaActivity_MembersInjector implements MembersInjector<DallaLiaActivity> {
  private final Provider<UserSession> userSessionProvider;

  private final Provider<SecureStorage> secureStorageProvider;

  private final Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider;

  private final Provider<UnauthorizedEventBus> unauthorizedEventBusProvider;

  private final Provider<ForbiddenEventBus> forbiddenEventBusProvider;

  private final Provider<FeedEventBus> feedEventBusProvider;

  private final Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider;

  private final Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider;

  private final Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider;

  private final Provider<DallaLiaNotificationRouter> notificationRouterProvider;

  public DallaLiaActivity_MembersInjector(Provider<UserSession> userSessionProvider, Provider<SecureStorage> secureStorageProvider, Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider, Provider<UnauthorizedEventBus> unauthorizedEventBusProvider, Provider<ForbiddenEventBus> forbiddenEventBusProvider, Provider<FeedEventBus> feedEventBusProvider, Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider, Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider, Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider, Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    this.userSessionProvider = userSessionProvider;
    this.secureStorageProvider = secureStorageProvider;
    this.getUserProfileUseCaseProvider = getUserProfileUseCaseProvider;
    this.unauthorizedEventBusProvider = unauthorizedEventBusProvider;
    this.forbiddenEventBusProvider = forbiddenEventBusProvider;
    this.feedEventBusProvider = feedEventBusProvider;
    this.profileUpdatedEventBusProvider = profileUpdatedEventBusProvider;
    this.audioCircleStatusEventBusProvider = audioCircleStatusEventBusProvider;
    this.notificationBadgeManagerProvider = notificationBadgeManagerProvider;
    this.notificationRouterProvider = notificationRouterProvider;
  }

  public static MembersInjector<DallaLiaActivity> create(Provider<UserSession> userSessionProvider, Provider<SecureStorage> secureStorageProvider, Provider<GetUserProfileUseCase> getUserProfileUseCaseProvider, Provider<UnauthorizedEventBus> unauthorizedEventBusProvider, Provider<ForbiddenEventBus> forbiddenEventBusProvider, Provider<FeedEventBus> feedEventBusProvider, Provider<ProfileUpdatedEventBus> profileUpdatedEventBusProvider, Provider<AudioCircleStatusEventBus> audioCircleStatusEventBusProvider, Provider<DallaLiaNotificationBadgeManager> notificationBadgeManagerProvider, Provider<DallaLiaNotificationRouter> notificationRouterProvider) {
    return new DallaLiaActivity_MembersInjector(userSessionProvider, secureStorageProvider, getUserProfileUseCaseProvider, unauthorizedEventBusProvider, forbiddenEventBusProvider, feedEventBusProvider, profileUpdatedEventBusProvider, audioCircleStatusEventBusProvider, notificationBadgeManagerProvider, notificationRouterProvider);
  }

  @Override
  public void injectMembers(DallaLiaActivity instance) {
    injectUserSession(instance, userSessionProvider.get());
    injectSecureStorage(instance, secureStorageProvider.get());
    injectGetUserProfileUseCase(instance, getUserProfileUseCaseProvider.get());
    injectUnauthorizedEventBus(instance, unauthorizedEventBusProvider.get());
    injectForbiddenEventBus(instance, forbiddenEventBusProvider.get());
    injectFeedEventBus(instance, feedEventBusProvider.get());
    injectProfileUpdatedEventBus(instance, profileUpdatedEventBusProvider.get());
    injectAudioCircleStatusEventBus(instance, audioCircleStatusEventBusProvider.get());
    injectNotificationBadgeManager(instance, notificationBadgeManagerProvider.get());
    injectNotificationRouter(instance, notificationRouterProvider.get());
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.userSession")
  public static void injectUserSession(DallaLiaActivity instance, UserSession userSession) {
    instance.userSession = userSession;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.secureStorage")
  public static void injectSecureStorage(DallaLiaActivity instance, SecureStorage secureStorage) {
    instance.secureStorage = secureStorage;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.getUserProfileUseCase")
  public static void injectGetUserProfileUseCase(DallaLiaActivity instance, GetUserProfileUseCase getUserProfileUseCase) {
    instance.getUserProfileUseCase = getUserProfileUseCase;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.unauthorizedEventBus")
  public static void injectUnauthorizedEventBus(DallaLiaActivity instance, UnauthorizedEventBus unauthorizedEventBus) {
    instance.unauthorizedEventBus = unauthorizedEventBus;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.forbiddenEventBus")
  public static void injectForbiddenEventBus(DallaLiaActivity instance, ForbiddenEventBus forbiddenEventBus) {
    instance.forbiddenEventBus = forbiddenEventBus;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.feedEventBus")
  public static void injectFeedEventBus(DallaLiaActivity instance, FeedEventBus feedEventBus) {
    instance.feedEventBus = feedEventBus;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.profileUpdatedEventBus")
  public static void injectProfileUpdatedEventBus(DallaLiaActivity instance, ProfileUpdatedEventBus profileUpdatedEventBus) {
    instance.profileUpdatedEventBus = profileUpdatedEventBus;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.audioCircleStatusEventBus")
  public static void injectAudioCircleStatusEventBus(DallaLiaActivity instance, AudioCircleStatusEventBus audioCircleStatusEventBus) {
    instance.audioCircleStatusEventBus = audioCircleStatusEventBus;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.notificationBadgeManager")
  public static void injectNotificationBadgeManager(DallaLiaActivity instance, DallaLiaNotificationBadgeManager notificationBadgeManager) {
    instance.notificationBadgeManager = notificationBadgeManager;
  }

  @InjectedFieldSignature("com.galbenia.dallalia.DallaLiaActivity.notificationRouter")
  public static void injectNotificationRouter(DallaLiaActivity instance, DallaLiaNotificationRouter notificationRouter) {
    instance.notificationRouter = notificationRouter;
  }
}
