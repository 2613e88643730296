package com.galbenia.jazzworld.presentation;

import android.app.Activity;
import com.galbenia.jazzworld.presentation.ui.main.MainActivity;
import com.galbenia.dallalia.DallaLiaActivity;
import com.galbenia.dallalia.DallaLiaActivity_MembersInjector;
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus;
import com.galbenia.dallalia.core.event.FeedEventBus;
import com.galbenia.dallalia.core.event.ProfileUpdatedEventBus;
import com.galbenia.dallalia.core.network.ForbiddenEventBus;
import com.galbenia.dallalia.core.network.UnauthorizedEventBus;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager;
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import components.ActivityC;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory;

public abstract class AppComponent {

    /**
     * Per-activity graph that reads shared objects through the singleton component and retained
     * state through the activity-retained component it is built with.
     */
    private static final class ActivityCImpl extends ActivityC {
        /**
         * Self-reference kept in the same form as the other component fields, so nested builders
         * can be handed this component like the others.
         */
        private final ActivityCImpl activityCImpl = this;
        private final SingletonCImpl singletonCImpl;
        private final ActivityRetainedCImpl activityRetainedCImpl;

        ActivityCImpl(SingletonCImpl singletonCImpl, ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.singletonCImpl = singletonCImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        // Fills the injected members of a DallaLiaActivity from the singleton-scoped providers.
        private DallaLiaActivity injectDallaLiaActivity(DallaLiaActivity activity) {
            // Each cast depends on the matching provider yielding exactly that type. A mismatch
            // fails with ClassCastException here, at injection time, not at startup.
            DallaLiaActivity_MembersInjector.injectNotificationRouter(activity,
                    (DallaLiaNotificationRouter) singletonCImpl.dallaLiaNotificationRouterProvider.get());
            DallaLiaActivity_MembersInjector.injectForbiddenEventBus(activity,
                    (ForbiddenEventBus) singletonCImpl.forbiddenEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectUnauthorizedEventBus(activity,
                    (UnauthorizedEventBus) singletonCImpl.unauthorizedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectAudioCircleStatusEventBus(activity,
                    (AudioCircleStatusEventBus) singletonCImpl.audioCircleStatusEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectFeedEventBus(activity,
                    (FeedEventBus) singletonCImpl.feedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectProfileUpdatedEventBus(activity,
                    (ProfileUpdatedEventBus) singletonCImpl.profileUpdatedEventBusProvider.get());
            DallaLiaActivity_MembersInjector.injectSecureStorage(activity,
                    (SecureStorage) singletonCImpl.secureStorageProvider.get());
            DallaLiaActivity_MembersInjector.injectUserSession(activity,
                    (UserSession) singletonCImpl.userSessionProvider.get());
            // Unlike the other members, the use case does not come from a singleton provider. It
            // comes from this component's own method, so it is resolved at each injection.
            DallaLiaActivity_MembersInjector.injectGetUserProfileUseCase(activity, getUserProfileUseCase());
            DallaLiaActivity_MembersInjector.injectNotificationBadgeManager(activity,
                    (DallaLiaNotificationBadgeManager) singletonCImpl.dallaLiaNotificationBadgeManagerProvider.get());
            return activity;
        }

        @Override
        public void injectMainActivity(MainActivity activity) {}

        @Override
        public DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a fresh ViewModel builder over the same singleton and retained
            // components. ViewModels created through it therefore share those scopes, and only the
            // keys from getViewModelKeys() are served.
            return DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(),
                    new ViewModelCBuilder(singletonCImpl, activityRetainedCImpl));
        }
    }
}
