package com.galbenia.jazzworld.presentation;

import androidx.lifecycle.SavedStateHandle;

import appcontext.ContextProvision;
import builders.ActivityBuilder;
import app.di.entry.ActivityEntryComponent;
import app.di.entry.FragmentEntryComponent;
import app.di.entry.ServiceEntryComponent;
import inject.CachingProvider;
import inject.Provider2;
import lifecycle.RetainedLifecycle;
import lifecycle.ScopedViewModelLifecycle;
import media.MediaPlayerServiceInjector;
import media.PlainInstanceFactory;
import media.ServiceConnection;
import media.ServiceConnectionFactory;
import media.ServiceConnectionInjector;
import playback.AudioAttributesBinding;
import playback.CacheDataSourceBinding;
import playback.DefaultDataSourceBinding;
import playback.ExoPlayerBinding;
import retained.LifecycleFactory;
import retained.StateHolder;

import com.google.android.exoplayer2.ExoPlayer;
import com.google.android.exoplayer2.audio.AudioAttributes;
import com.google.android.exoplayer2.upstream.DefaultDataSource;
import com.google.android.exoplayer2.upstream.cache.CacheDataSource;
import com.galbenia.jazzworld.data.network.genericapis.faith.QuranStreamingRemoteDataSource;
import com.galbenia.jazzworld.shared.services.downloadservice.DownloadService;
import com.galbenia.jazzworld.shared.services.exoplayer.MediaPlayerService;
import com.galbenia.dallalia.core.ads.AdConfigStore;
import com.galbenia.dallalia.core.ads.FeedAdsManager;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.security.DeviceIdProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.LocationPickerDelegate;
import com.galbenia.dallalia.data.LocationRepository;
import com.galbenia.dallalia.data.domain.DeleteCommentUseCase;
import com.galbenia.dallalia.data.domain.DeletePostUseCase;
import com.galbenia.dallalia.data.domain.DeleteReactionUseCase;
import com.galbenia.dallalia.data.domain.DeleteReplyReactionUseCase;
import com.galbenia.dallalia.data.domain.DeleteReplyUseCase;
import com.galbenia.dallalia.data.domain.FeedRepostUseCase;
import com.galbenia.dallalia.data.domain.FeedUseCase;
import com.galbenia.dallalia.data.domain.FollowUserUseCase;
import com.galbenia.dallalia.data.domain.GetCommentsUseCase;
import com.galbenia.dallalia.data.domain.JoinCommunityUseCase;
import com.galbenia.dallalia.data.domain.PostReactionUseCase;
import com.galbenia.dallalia.data.remote.DocumentRepository;
import com.galbenia.dallalia.data.remote.FeedRepository;
import com.galbenia.dallalia.data.remote.api.DocumentApi;
import com.galbenia.dallalia.data.remote.api.FeedApi;
import com.galbenia.dallalia.data.remote.api.LocationApi;
import com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.PastAudioCircleDiscoverUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.PastParticipatedAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndOrLeaveActiveCircleOnLogoutUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase;
import com.galbenia.dallalia.features.commuity.create_community.domain.GetCitiesUseCase;
import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityApi;
import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityRepository;
import com.galbenia.dallalia.features.communities_onboarding.domain.JoinGroupUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.EditAudioCircleUseCase;
import com.galbenia.dallalia.features.createPost.data.PostRepository;
import com.galbenia.dallalia.features.createPost.data.remote.PostApi;
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository;
import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi;
import com.galbenia.dallalia.features.discover_search.domain.DiscoverSearchUseCase;
import com.galbenia.dallalia.features.forgetPassword.data.ForgetPasswordRepository;
import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi;
import com.galbenia.dallalia.features.forgetPassword.domain.OTPRequestUseCase;
import com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase;
import com.galbenia.dallalia.features.home.domain.NewOnSocialUseCase;
import com.galbenia.dallalia.features.login.data.LoginRepository;
import com.galbenia.dallalia.features.login.data.remote.LoginApi;
import com.galbenia.dallalia.features.login.domain.EmailLoginUseCase;
import com.galbenia.dallalia.features.login.domain.PhoneLoginUseCase;
import com.galbenia.dallalia.features.notifications.data.NotificationRepository;
import com.galbenia.dallalia.features.notifications.data.remote.NotificationApi;
import com.galbenia.dallalia.features.otpVerification.data.OtpVerificationRepository;
import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi;
import com.galbenia.dallalia.features.otpVerification.domain.OTPVerificationUseCase;
import com.galbenia.dallalia.features.profile.data.ProfileRepository;
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi;

// Generated dependency graph: service, activity-retained and view-model components.
public abstract class AppComponent {

    private static final class ActivityInjectorBase extends FragmentEntryComponent {
        private final AppComponentImpl parentComponent;

        private final AppComponent.ActivityInjectorBase self = this;

        /**
         * Fills the service's fields in place and returns the same instance. The data-source
         * factory and player each come from their own provider call.
         */
        private MediaPlayerService injectMediaPlayerService(MediaPlayerService instance) {
            MediaPlayerServiceInjector.injectCacheDataSourceFactory(instance, (CacheDataSource.Factory) cacheDataSourceFactoryProvider.get());
            MediaPlayerServiceInjector.injectExoPlayer(instance, (ExoPlayer) exoPlayerProvider.get());
            MediaPlayerServiceInjector.injectInstanceFactory(instance, (PlainInstanceFactory) parentComponent.plainInstanceFactoryProvider.get());
            return instance;
        }

        Provider2 defaultDataSourceFactoryProvider;

        Provider2 cacheDataSourceFactoryProvider;

        Provider2 audioAttributesProvider;

        Provider2 exoPlayerProvider;

        @Override

        public void injectMediaPlayer(MediaPlayerService mediaPlayerService) {
            injectMediaPlayerService(mediaPlayerService);
        }

        @Override

        public void injectDownloadService(DownloadService downloadService) {
            injectDownloadService2(downloadService);
        }

        // Ids: 0 cache data source factory, 1 default data source factory, 2 player, 3 audio attributes.
        private static final class MediaProvider implements Provider2 {
            private final AppComponent.AppComponentImpl componentImpl;

            private final AppComponent.ActivityInjectorBase injector;

            private final int providerId;

            MediaProvider(AppComponent.AppComponentImpl componentImpl, AppComponent.ActivityInjectorBase injector, int providerId) {
                this.componentImpl = componentImpl;
                this.injector = injector;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                // The id is fixed at construction, so one instance always yields the same kind of
                // object.
                switch (providerId) {
                    case 0:
                        // Pulls a new DefaultDataSource.Factory through id 1 on every call, so
                        // defaultDataSourceFactoryProvider must be assigned before id 0 is
                        // requested.
                        return CacheDataSourceBinding.provide(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(componentImpl)), (DefaultDataSource.Factory)injector.defaultDataSourceFactoryProvider.get());
                    case 1:
                        return DefaultDataSourceBinding.provide(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(componentImpl)));
                    case 2:
                        // Reads audioAttributesProvider (id 3), which must be assigned before the
                        // player is requested. A new player is built on every get(), because this
                        // provider does not cache.
                        return ExoPlayerBinding.provide(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(componentImpl)), (AudioAttributes)injector.audioAttributesProvider.get());
                    case 3:
                        return AudioAttributesBinding.provide();
                    default:
                    // Any id outside 0–3 is a wiring error. It fails loudly here instead of
                    // returning null.
                    throw new AssertionError(providerId);
                }

            }
        }
    }
    private static final class ActivityModule extends ActivityEntryComponent {
        private final AppComponent.AppComponentImpl componentImpl;

        private final AppComponent.ActivityModule self = this;

        Provider2 subcomponentProvider;

        ActivityModule(AppComponent.AppComponentImpl componentImpl,
                StateHolder apolloStoreModule) {
            this.componentImpl = componentImpl;

            initialize(apolloStoreModule);
        }

        @SuppressWarnings("unchecked")
        private void initialize(StateHolder apolloStoreModule) {
            // Wrapped in CachingProvider, so getSubcomponentHelper returns the same
            // RetainedLifecycle for the life of this module.
            this.subcomponentProvider = ((Provider2) (CachingProvider.of(new AppComponent.ActivityModule.ComponentProvider(componentImpl, self, 0))));
        }

        @Override

        public ActivityBuilder getBuilder() {
            // A new builder is made on each call. Builders share this module and the app
            // component.
            return new AppComponent.ActivitySubcomponentBuilder(componentImpl, self);
        }

        @Override

        public RetainedLifecycle getSubcomponentHelper() {
            // Every call goes through the cached provider, so repeated calls yield the one
            // instance created first.
            return (RetainedLifecycle)subcomponentProvider.get();
        }

        private static final class ComponentProvider implements Provider2 {
            private final AppComponent.AppComponentImpl componentImpl;

            private final AppComponent.ActivityModule activityModule;

            private final int providerId;

            ComponentProvider(AppComponent.AppComponentImpl componentImpl,
                    AppComponent.ActivityModule activityModule, int providerId) {
                this.componentImpl = componentImpl;
                this.activityModule = activityModule;
                this.providerId = providerId;
            }

            @Override
            public Object get() {
                switch (providerId) {
                    case 0:
                        // Only id 0 exists. Any other id throws.
                        return LifecycleFactory.create();
                    default:
                    // An unknown id is a wiring error and fails immediately.
                    throw new AssertionError(providerId);
                }

            }
        }
    }
    /**
     * Per-view-model graph. Each factory method below builds a fresh object on every call, so
     * callers never share a use case or repository instance unless they pass one along themselves.
     */
    private static final class ViewModelComponentImpl extends ServiceEntryComponent {
        private final AppComponent.AppComponentImpl activityRetainedComponentImpl;

        private final AppComponent.ViewModelComponentImpl self = this;

        /**
         * Sets the instance factory on the given helper and returns that same object, so it can
         * wrap the create call directly.
         */
        private ServiceConnection injectHelper(ServiceConnection helper) {
            ServiceConnectionInjector.injectInstanceFactory(helper, (PlainInstanceFactory) activityRetainedComponentImpl.plainInstanceFactoryProvider.get());
            return helper;
        }

        // Each field is named after the switch id it was created with.
        Provider2 switchingProvider0;

        Provider2 switchingProvider1;

        Provider2 switchingProvider2;

        Provider2 switchingProvider3;

        Provider2 switchingProvider4;

        Provider2 switchingProvider5;

        Provider2 switchingProvider6;

        Provider2 switchingProvider7;

        Provider2 switchingProvider8;

        Provider2 switchingProvider9;

        Provider2 switchingProvider10;

        Provider2 switchingProvider11;

        Provider2 switchingProvider12;

        Provider2 switchingProvider13;

        Provider2 switchingProvider14;

        Provider2 switchingProvider15;

        Provider2 switchingProvider16;

        Provider2 switchingProvider17;

        Provider2 switchingProvider18;

        Provider2 switchingProvider19;

        Provider2 switchingProvider20;

        Provider2 switchingProvider21;

        Provider2 switchingProvider22;

        Provider2 switchingProvider23;

        Provider2 switchingProvider24;

        Provider2 switchingProvider25;

        Provider2 switchingProvider26;

        Provider2 switchingProvider27;

        Provider2 switchingProvider28;

        Provider2 switchingProvider29;

        Provider2 switchingProvider30;

        Provider2 switchingProvider31;

        Provider2 switchingProvider32;

        Provider2 switchingProvider34;

        Provider2 switchingProvider33;

        Provider2 switchingProvider35;

        Provider2 switchingProvider36;

        Provider2 switchingProvider37;

        Provider2 switchingProvider38;

        Provider2 switchingProvider39;

        Provider2 switchingProvider40;

        Provider2 switchingProvider41;

        Provider2 switchingProvider42;

        Provider2 switchingProvider43;

        Provider2 switchingProvider44;

        Provider2 switchingProvider45;

        Provider2 switchingProvider46;

        Provider2 switchingProvider47;

        Provider2 switchingProvider48;

        Provider2 switchingProvider49;

        Provider2 switchingProvider50;

        Provider2 switchingProvider51;

        Provider2 switchingProvider52;

        Provider2 switchingProvider53;

        Provider2 switchingProvider54;

        Provider2 switchingProvider55;

        Provider2 switchingProvider56;

        Provider2 switchingProvider57;

        Provider2 switchingProvider58;

        Provider2 switchingProvider59;

        Provider2 switchingProvider60;

        Provider2 switchingProvider61;

        Provider2 switchingProvider62;

        Provider2 switchingProvider63;

        Provider2 switchingProvider64;

        Provider2 switchingProvider65;

        Provider2 switchingProvider66;

        Provider2 switchingProvider67;

        Provider2 switchingProvider68;

        Provider2 switchingProvider69;

        Provider2 switchingProvider70;

        Provider2 switchingProvider71;

        Provider2 switchingProvider72;

        Provider2 switchingProvider73;

        Provider2 switchingProvider74;

        Provider2 switchingProvider75;

        Provider2 switchingProvider76;

        Provider2 switchingProvider77;

        Provider2 switchingProvider78;

        Provider2 switchingProvider79;

        Provider2 switchingProvider80;

        Provider2 switchingProvider81;

        Provider2 switchingProvider82;

        Provider2 switchingProvider83;

        Provider2 switchingProvider84;

        Provider2 switchingProvider85;

        Provider2 switchingProvider86;

        Provider2 switchingProvider87;

        Provider2 switchingProvider88;

        Provider2 switchingProvider89;

        Provider2 switchingProvider90;

        Provider2 switchingProvider91;

        Provider2 switchingProvider92;

        Provider2 switchingProvider93;

        Provider2 switchingProvider94;

        Provider2 switchingProvider95;

        Provider2 switchingProvider96;

        Provider2 switchingProvider97;

        Provider2 switchingProvider98;

        Provider2 switchingProvider99;

        private final SavedStateHandle savedStateHandle;

        private final AppComponent.ActivityModule component;

        ViewModelComponentImpl(AppComponent.AppComponentImpl appComponentImpl,
                AppComponent.ActivityModule component,
                SavedStateHandle savedStateHandleParam,
                ScopedViewModelLifecycle viewModelLifecycle) {
            this.activityRetainedComponentImpl = appComponentImpl;
            this.component = component;

            // Assigned before the initialize steps so that anything they build can already read
            // the handle through getSavedStateHandle.
            this.savedStateHandle = savedStateHandleParam;
            // The four initialize steps only differ in which id range they cover (0–24, 25–49,
            // 50–74, 75–99). Together they must assign every switchingProviderN field before any
            // of them is read.
            initialize(savedStateHandleParam, viewModelLifecycle);
            initialize2(savedStateHandleParam, viewModelLifecycle);
            initialize3(savedStateHandleParam, viewModelLifecycle);
            initialize4(savedStateHandleParam, viewModelLifecycle);

        }

        /**
         * Static accessor that lets nested provider classes reach the handle this component was
         * built with.
         */
        static SavedStateHandle getSavedStateHandle(AppComponent.ViewModelComponentImpl viewModelComponentImpl) {
            return viewModelComponentImpl.savedStateHandle;
        }

        @SuppressWarnings("unchecked")
        private void initialize(final SavedStateHandle savedStateHandleParam,
                final ScopedViewModelLifecycle viewModelLifecycle) {
            this.switchingProvider0 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 0)));
            this.switchingProvider1 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 1)));
            this.switchingProvider2 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 2)));
            this.switchingProvider3 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 3)));
            this.switchingProvider4 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 4)));
            this.switchingProvider5 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 5)));
            this.switchingProvider6 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 6)));
            this.switchingProvider7 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 7)));
            this.switchingProvider8 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 8)));
            this.switchingProvider9 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 9)));
            this.switchingProvider10 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 10)));
            this.switchingProvider11 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 11)));
            this.switchingProvider12 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 12)));
            this.switchingProvider13 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 13)));
            this.switchingProvider14 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 14)));
            this.switchingProvider15 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 15)));
            this.switchingProvider16 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 16)));
            this.switchingProvider17 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 17)));
            this.switchingProvider18 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 18)));
            this.switchingProvider19 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 19)));
            this.switchingProvider20 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 20)));
            this.switchingProvider21 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 21)));
            this.switchingProvider22 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 22)));
            this.switchingProvider23 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 23)));
            this.switchingProvider24 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 24)));
        }

        @SuppressWarnings("unchecked")
        private void initialize2(final SavedStateHandle savedStateHandleParam,
                final ScopedViewModelLifecycle viewModelLifecycle) {
            this.switchingProvider25 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 25)));
            this.switchingProvider26 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 26)));
            this.switchingProvider27 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 27)));
            this.switchingProvider28 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 28)));
            this.switchingProvider29 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 29)));
            this.switchingProvider30 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 30)));
            this.switchingProvider31 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 31)));
            this.switchingProvider32 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 32)));
            // Id 34 is cached: its instance is created once per component.
            this.switchingProvider34 = ((Provider2) (CachingProvider.of(new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 34))));
            this.switchingProvider33 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 33)));
            this.switchingProvider35 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 35)));
            this.switchingProvider36 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 36)));
            this.switchingProvider37 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 37)));
            this.switchingProvider38 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 38)));
            this.switchingProvider39 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 39)));
            this.switchingProvider40 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 40)));
            this.switchingProvider41 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 41)));
            this.switchingProvider42 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 42)));
            this.switchingProvider43 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 43)));
            this.switchingProvider44 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 44)));
            this.switchingProvider45 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 45)));
            this.switchingProvider46 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 46)));
            this.switchingProvider47 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 47)));
            this.switchingProvider48 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 48)));
            this.switchingProvider49 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 49)));
        }

        @SuppressWarnings("unchecked")
        private void initialize3(final SavedStateHandle savedStateHandleParam,
                final ScopedViewModelLifecycle viewModelLifecycle) {
            this.switchingProvider50 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 50)));
            this.switchingProvider51 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 51)));
            this.switchingProvider52 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 52)));
            this.switchingProvider53 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 53)));
            this.switchingProvider54 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 54)));
            this.switchingProvider55 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 55)));
            this.switchingProvider56 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 56)));
            this.switchingProvider57 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 57)));
            this.switchingProvider58 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 58)));
            this.switchingProvider59 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 59)));
            this.switchingProvider60 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 60)));
            this.switchingProvider61 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 61)));
            this.switchingProvider62 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 62)));
            this.switchingProvider63 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 63)));
            this.switchingProvider64 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 64)));
            this.switchingProvider65 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 65)));
            this.switchingProvider66 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 66)));
            this.switchingProvider67 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 67)));
            this.switchingProvider68 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 68)));
            this.switchingProvider69 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 69)));
            this.switchingProvider70 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 70)));
            this.switchingProvider71 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 71)));
            this.switchingProvider72 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 72)));
            this.switchingProvider73 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 73)));
            this.switchingProvider74 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 74)));
        }

        @SuppressWarnings("unchecked")
        private void initialize4(final SavedStateHandle savedStateHandleParam,
                final ScopedViewModelLifecycle viewModelLifecycle) {
            this.switchingProvider75 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 75)));
            this.switchingProvider76 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 76)));
            this.switchingProvider77 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 77)));
            this.switchingProvider78 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 78)));
            this.switchingProvider79 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 79)));
            this.switchingProvider80 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 80)));
            this.switchingProvider81 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 81)));
            this.switchingProvider82 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 82)));
            this.switchingProvider83 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 83)));
            this.switchingProvider84 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 84)));
            this.switchingProvider85 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 85)));
            this.switchingProvider86 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 86)));
            this.switchingProvider87 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 87)));
            this.switchingProvider88 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 88)));
            this.switchingProvider89 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 89)));
            this.switchingProvider90 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 90)));
            this.switchingProvider91 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 91)));
            this.switchingProvider92 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 92)));
            this.switchingProvider93 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 93)));
            this.switchingProvider94 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 94)));
            this.switchingProvider95 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 95)));
            this.switchingProvider96 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 96)));
            this.switchingProvider97 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 97)));
            this.switchingProvider98 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 98)));
            this.switchingProvider99 = ((Provider2) (new AppComponent.ViewModelComponentImpl.SwitchingProvider(activityRetainedComponentImpl, component, self, 99)));
        }

        DeleteCommentUseCase deleteCommentUseCase() {
            // Each feed use case gets its own FeedRepository, because feedRepository() constructs
            // a new one per call.
            return new DeleteCommentUseCase(feedRepository());
        }

        JoinAudioCircleUseCase joinAudioCircleUseCase() {
            return new JoinAudioCircleUseCase(createAudioCircleRepository());
        }

        DeletePostUseCase deletePostUseCase() {
            return new DeletePostUseCase(feedRepository());
        }

        JoinCommunityUseCase joinCommunityUseCase() {
            return new JoinCommunityUseCase(createCommunityRepository());
        }

        DeleteReactionUseCase deleteReactionUseCase() {
            return new DeleteReactionUseCase(feedRepository());
        }

        JoinGroupUseCase joinGroupUseCase() {
            return new JoinGroupUseCase(createRecommendedCommunitiesRepository());
        }

        DeleteReplyReactionUseCase deleteReplyReactionUseCase() {
            return new DeleteReplyReactionUseCase(feedRepository());
        }

        LiveAudioCircleUseCase liveAudioCircleUseCase() {
            return new LiveAudioCircleUseCase(createAudioCircleRepository());
        }

        DeleteReplyUseCase deleteReplyUseCase() {
            return new DeleteReplyUseCase(feedRepository());
        }

        LocationPickerDelegate locationPickerDelegate() {
            // Country and city search use cases are created anew for every delegate.
            return new LocationPickerDelegate(createSearchCountriesUseCase(), createSearchCitiesUseCase());
        }

        DiscoverSearchRepository discoverSearchRepository() {
            return new DiscoverSearchRepository((DiscoverSearchApi) activityRetainedComponentImpl.discoverSearchApiProvider.get());
        }

        LocationRepository locationRepository() {
            return new LocationRepository((LocationApi) activityRetainedComponentImpl.locationApiProvider.get());
        }

        DiscoverSearchUseCase discoverSearchUseCase() {
            // Builds a new repository underneath on every call.
            return new DiscoverSearchUseCase(discoverSearchRepository());
        }

        LoginRepository loginRepository() {
            return new LoginRepository((LoginApi) activityRetainedComponentImpl.loginApiProvider.get());
        }

        DocumentRepository documentRepository() {
            return new DocumentRepository((DocumentApi) activityRetainedComponentImpl.documentApiProvider.get());
        }

        ServiceConnection serviceConnection() {
            // Built from the application context, not an activity, so the connection does not hold
            // onto a screen.
            return injectHelper(ServiceConnectionFactory.create(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl))));
        }

        EditAudioCircleUseCase editAudioCircleUseCase() {
            return new EditAudioCircleUseCase(createAudioCircleRepository());
        }

        MintGuestSessionUseCase mintGuestSessionUseCase() {
            // Takes five shared dependencies from the retained component, next to a newly built
            // repository.
            return new MintGuestSessionUseCase(createGuestAuthRepository(), (DeviceIdProvider) activityRetainedComponentImpl.deviceIdProviderProvider.get(), (SecureStorage) activityRetainedComponentImpl.secureStorageProvider.get(),
                    (AuthInterceptor) activityRetainedComponentImpl.authInterceptorProvider.get(), (UserSession) activityRetainedComponentImpl.userSessionProvider.get(), (LocationProvider) activityRetainedComponentImpl.locationProviderProvider.get());
        }

        EditCommunityRepository editCommunityRepository() {
            // Needs the application context as well as the API, unlike the API-only repositories.
            return new EditCommunityRepository((EditCommunityApi) activityRetainedComponentImpl.editCommunityApiProvider.get(), ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl)));
        }

        NewOnSocialUseCase newOnSocialUseCase() {
            return new NewOnSocialUseCase(createHomeRepository());
        }

        EmailLoginUseCase emailLoginUseCase() {
            return new EmailLoginUseCase(loginRepository());
        }

        NotificationRepository notificationRepository() {
            return new NotificationRepository((NotificationApi) activityRetainedComponentImpl.notificationApiProvider.get());
        }

        EndAudioCircleUseCase endAudioCircleUseCase() {
            return new EndAudioCircleUseCase(createAudioCircleRepository());
        }

        OTPRequestUseCase otpRequestUseCase() {
            return new OTPRequestUseCase(createSignUpRepository());
        }

        EndOrLeaveActiveCircleOnLogoutUseCase endOrLeaveActiveCircleOnLogoutUseCase() {
            // Builds its own EndAudioCircleUseCase, and with it its own repository, rather than
            // reusing one from a caller.
            return new EndOrLeaveActiveCircleOnLogoutUseCase((LiveKitRoomManager) activityRetainedComponentImpl.liveKitRoomManagerProvider.get(), endAudioCircleUseCase());
        }

        /**
         * Different class from the forget-password OTPRequestUseCase above, though both get a
         * repository from createSignUpRepository.
         */
        com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase signupOtpRequestUseCase() {
            return new com.galbenia.dallalia.features.signup.domain.OTPRequestUseCase(createSignUpRepository());
        }

        FeedAdsManager feedAdsManager() {
            // Uses the application context and the shared ad config store.
            return new FeedAdsManager(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl)), (AdConfigStore) activityRetainedComponentImpl.adConfigStoreProvider.get());
        }

        OTPVerificationUseCase otpVerificationUseCase() {
            return new OTPVerificationUseCase(otpVerificationRepository());
        }

        FeedRepository feedRepository() {
            return new FeedRepository((FeedApi) activityRetainedComponentImpl.feedApiProvider.get());
        }

        OtpVerificationRepository otpVerificationRepository() {
            return new OtpVerificationRepository((OtpVerificationApi) activityRetainedComponentImpl.otpVerificationApiProvider.get());
        }

        FeedRepostUseCase feedRepostUseCase() {
            return new FeedRepostUseCase(feedRepository());
        }

        PastAudioCircleDiscoverUseCase pastAudioCircleDiscoverUseCase() {
            return new PastAudioCircleDiscoverUseCase(createAudioCircleRepository());
        }

        FeedUseCase feedUseCase() {
            return new FeedUseCase(feedRepository());
        }

        PastParticipatedAudioCircleUseCase pastParticipatedAudioCircleUseCase() {
            return new PastParticipatedAudioCircleUseCase(createAudioCircleRepository());
        }

        FollowUserUseCase followUserUseCase() {
            return new FollowUserUseCase(feedRepository());
        }

        PhoneLoginUseCase phoneLoginUseCase() {
            return new PhoneLoginUseCase(loginRepository());
        }

        ForgetPasswordRepository forgetPasswordRepository() {
            return new ForgetPasswordRepository((ForgetPasswordApi) activityRetainedComponentImpl.forgetPasswordApiProvider.get());
        }

        PostReactionUseCase postReactionUseCase() {
            return new PostReactionUseCase(feedRepository());
        }

        GetAudioCircleDetailUseCase liveAudioCircleDetailUseCase() {
            return new GetAudioCircleDetailUseCase(createAudioCircleRepository());
        }

        PostRepository postRepository() {
            // Takes the application context in addition to the API.
            return new PostRepository((PostApi) activityRetainedComponentImpl.postApiProvider.get(), ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl)));
        }

        /**
         * Different class from the live-audio GetAudioCircleDetailUseCase returned by
         * liveAudioCircleDetailUseCase. Both wrap an audio-circle repository.
         */
        com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase createAudioCircleDetailUseCase() {
            return new com.galbenia.dallalia.features.createAudioCircle.domain.GetAudioCircleDetailUseCase(createAudioCircleRepository());
        }

        ProfileRepository profileRepository() {
            // Takes the application context in addition to the API.
            return new ProfileRepository((ProfileApi) activityRetainedComponentImpl.profileApiProvider.get(), ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl)));
        }

        GetCitiesUseCase getCitiesUseCase() {
            return new GetCitiesUseCase(locationRepository());
        }

        QuranStreamingRemoteDataSource quranStreamingRemoteDataSource() {
            // Built from the application context alone, with no API provider.
            return new QuranStreamingRemoteDataSource(ContextProvision.provide(AppComponent.AppComponentImpl.applicationContextModule(activityRetainedComponentImpl)));
        }

        GetCommentsUseCase getCommentsUseCase() {
            return new GetCommentsUseCase(feedRepository());
        }
    }
}
