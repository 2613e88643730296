package com.galbenia.jazzworld.presentation;

import app.di.entry.ServiceEntryComponent;

import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import com.galbenia.jazzworld.data.network.genericapis.updateprofile.UpdateProfileRemoteDataSource;
import com.galbenia.dallalia.core.event.CommunityMembershipEventBus;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.notification.FcmTokenProvider;
import com.galbenia.dallalia.core.security.LocationProvider;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.session.UserSession;
import com.galbenia.dallalia.data.domain.AddCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.AddCommentUseCase;
import com.galbenia.dallalia.data.domain.AddReplyReactionUseCase;
import com.galbenia.dallalia.data.domain.AddReplyUseCase;
import com.galbenia.dallalia.data.domain.CommunitySearchUseCase;
import com.galbenia.dallalia.data.domain.DeleteCommentReactionUseCase;
import com.galbenia.dallalia.data.domain.GetPostUseCase;
import com.galbenia.dallalia.data.domain.GetRepliesUseCase;
import com.galbenia.dallalia.data.domain.GetRepostersUseCase;
import com.galbenia.dallalia.data.domain.GetTaggableUsersUseCase;
import com.galbenia.dallalia.data.remote.CommunityRepository;
import com.galbenia.dallalia.data.remote.api.CommunityApi;
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository;
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi;
import com.galbenia.dallalia.features.audioCircle.domain.AudioCirclesByInterestUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.CirclesNearYouUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.ScheduledAudioCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase;
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase;
import com.galbenia.dallalia.features.commuity.create_community.data.CreateCommunityRepository;
import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi;
import com.galbenia.dallalia.features.commuity.create_community.domain.CreateCommunityUseCase;
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCitiesUseCase;
import com.galbenia.dallalia.features.commuity.create_community.domain.SearchCountriesUseCase;
import com.galbenia.dallalia.features.commuity.domain.UpdateJoinRequestUseCase;
import com.galbenia.dallalia.features.commuity.edit_community.domain.ResolveCountryUseCase;
import com.galbenia.dallalia.features.commuity.search_in_community.data.SearchInCommunityRepository;
import com.galbenia.dallalia.features.commuity.search_in_community.domain.SearchInCommunityUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.GetGroupFollowersUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.GetUserManagedCommunitiesUseCase;
import com.galbenia.dallalia.features.createAudioCircle.domain.SearchParticipantsUseCase;
import com.galbenia.dallalia.features.createPost.domain.GetJoinedCommunitiesUseCase;
import com.galbenia.dallalia.features.forgetPassword.domain.ResetPasswordUseCase;
import com.galbenia.dallalia.features.googleAuth.data.GoogleAuthRepository;
import com.galbenia.dallalia.features.googleAuth.data.credential.GoogleCredentialClient;
import com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi;
import com.galbenia.dallalia.features.googleAuth.domain.GoogleSignInUseCase;
import com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository;
import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi;
import com.galbenia.dallalia.features.home.data.HomeRepository;
import com.galbenia.dallalia.features.home.data.remote.HomeApi;
import com.galbenia.dallalia.features.home.domain.AudioCircleUseCase;
import com.galbenia.dallalia.features.home.domain.CategoryUseCase;
import com.galbenia.dallalia.features.home.domain.VideosUseCase;
import com.galbenia.dallalia.features.login.domain.CountryCodeUseCase;
import com.galbenia.dallalia.features.otpVerification.domain.ResendOTPUseCase;
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository;
import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi;
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase;
import com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase;
import com.galbenia.dallalia.features.profile.domain.DeleteAccountUseCase;
import com.galbenia.dallalia.features.profile.domain.GetProfileUseCase;
import com.galbenia.dallalia.features.profile.domain.GetUserCommunitiesByRoleUseCase;
import com.galbenia.dallalia.features.profile.domain.GetUserPostsUseCase;
import com.galbenia.dallalia.features.profile.domain.UpdateProfileUseCase;
import com.galbenia.dallalia.features.signup.data.SignUpRepository;
import com.galbenia.dallalia.features.signup.data.remote.SignUpApi;
import com.galbenia.dallalia.features.signup.domain.SignupRequestUseCase;
import com.galbenia.dallalia.features.signup.domain.UpdateDisplayNameUseCase;
import com.galbenia.dallalia.features.signup.domain.UpdateUserNameUseCase;
import com.galbenia.dallalia.features.signup.domain.UsernameUseCase;
import com.galbenia.dallalia.features.user.data.UserRepository;
import com.galbenia.dallalia.features.user.data.remote.UserApi;
import com.galbenia.dallalia.features.user.domain.GetFollowersUseCase;
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase;

import java.util.Map;

/**
 * Holds the view-model-scoped component. The shown part builds repositories and use cases from
 * providers owned by an AppComponentImpl.
 */
public abstract class AppComponent {

    // Creates the repositories and use cases that view models depend on.
    private static final class ViewModelComponentImpl extends ServiceEntryComponent {

        private final SavedStateHandle savedStateHandle;

        /**
         * This field refers to this same instance, so it can be handed on where the component
         * itself is needed.
         */
        private final ViewModelComponentImpl self = this;

        /**
         * Source of every Api, session and storage object used below. The methods read providers
         * from it with get() and cast the result to the type each constructor expects.
         */
        private final AppComponentImpl appComponentImpl;

        private final ActivityModule activityModule;

        /**
         * The fields viewModelProvider0 through viewModelProvider43 are package-private and have
         * no initializer in this class. They stay null until something assigns them.
         */
        E9.g_2 viewModelProvider0;

        E9.g_2 viewModelProvider1;

        E9.g_2 viewModelProvider2;

        E9.g_2 viewModelProvider3;

        E9.g_2 viewModelProvider4;

        E9.g_2 viewModelProvider5;

        E9.g_2 viewModelProvider6;

        E9.g_2 viewModelProvider7;

        E9.g_2 viewModelProvider8;

        E9.g_2 viewModelProvider9;

        E9.g_2 viewModelProvider10;

        E9.g_2 viewModelProvider11;

        E9.g_2 viewModelProvider12;

        E9.g_2 viewModelProvider13;

        E9.g_2 viewModelProvider14;

        E9.g_2 viewModelProvider15;

        E9.g_2 viewModelProvider16;

        E9.g_2 viewModelProvider17;

        E9.g_2 viewModelProvider18;

        E9.g_2 viewModelProvider19;

        E9.g_2 viewModelProvider20;

        E9.g_2 viewModelProvider21;

        E9.g_2 viewModelProvider22;

        E9.g_2 viewModelProvider23;

        E9.g_2 viewModelProvider24;

        E9.g_2 viewModelProvider25;

        E9.g_2 viewModelProvider26;

        E9.g_2 viewModelProvider27;

        E9.g_2 viewModelProvider28;

        E9.g_2 viewModelProvider29;

        E9.g_2 viewModelProvider30;

        E9.g_2 viewModelProvider31;

        E9.g_2 viewModelProvider32;

        E9.g_2 viewModelProvider33;

        E9.g_2 viewModelProvider34;

        E9.g_2 viewModelProvider35;

        E9.g_2 viewModelProvider36;

        E9.g_2 viewModelProvider37;

        E9.g_2 viewModelProvider38;

        E9.g_2 viewModelProvider39;

        E9.g_2 viewModelProvider40;

        E9.g_2 viewModelProvider41;

        E9.g_2 viewModelProvider42;

        E9.g_2 viewModelProvider43;

        /**
         * Returns an empty immutable map. Callers get no keys from this component, and the result
         * cannot be modified.
         */
        @Override
        public Map getViewModelKeys() {
            return ImmutableMap.of();
        }

        /**
         * The feed use cases below all take feedRepository(). They rely on that method for
         * whatever instance policy it has, since no repository object is kept here.
         */
        AddCommentReactionUseCase createAddCommentReactionUseCase() {
            return new AddCommentReactionUseCase(feedRepository());
        }

        AddCommentUseCase createAddCommentUseCase() {
            return new AddCommentUseCase(feedRepository());
        }

        AddReplyReactionUseCase createAddReplyReactionUseCase() {
            return new AddReplyReactionUseCase(feedRepository());
        }

        AddReplyUseCase createAddReplyUseCase() {
            return new AddReplyUseCase(feedRepository());
        }

        /**
         * This overload uses the audio circle package and is wired to a fresh
         * AudioCircleRepository. The community variant below shares the simple name, so it is
         * spelled with its full package. Renaming either class must keep the two apart.
         */
        ApproveAllJoinRequestsUseCase createApproveAllJoinRequestsUseCase() {
            return new ApproveAllJoinRequestsUseCase(createAudioCircleRepository());
        }

        /**
         * This is the community-side ApproveAllJoinRequestsUseCase. It uses the fully qualified
         * name to avoid clashing with the imported audio circle class of the same name, and it is
         * backed by CommunityRepository.
         */
        com.galbenia.dallalia.features.commuity.domain.ApproveAllJoinRequestsUseCase createCommunityApproveAllJoinRequestsUseCase() {
            return new com.galbenia.dallalia.features.commuity.domain.ApproveAllJoinRequestsUseCase(createCommunityRepository());
        }

        ApproveRejectJoinRequestUseCase createApproveRejectJoinRequestUseCase() {
            return new ApproveRejectJoinRequestUseCase(createAudioCircleRepository());
        }

        /**
         * Needs both the audio circle Api and the value produced from the app module. That second
         * argument is computed again on every call.
         */
        AudioCircleRepository createAudioCircleRepository() {
            return new AudioCircleRepository((AudioCircleApi) appComponentImpl.audioCircleApiProvider.get(),
                    B9.c_2.a(AppComponentImpl.getAppModule(appComponentImpl)));
        }

        AudioCircleRoomRepository createAudioCircleRoomRepository() {
            return new AudioCircleRoomRepository((AudioCircleRoomApi) appComponentImpl.audioCircleRoomApiProvider.get());
        }

        AudioCircleUseCase createAudioCircleUseCase() {
            return new AudioCircleUseCase(createHomeRepository());
        }

        AudioCirclesByInterestUseCase createAudioCirclesByInterestUseCase() {
            return new AudioCirclesByInterestUseCase(createAudioCircleRepository());
        }

        CancelAudioCircleUseCase createCancelAudioCircleUseCase() {
            return new CancelAudioCircleUseCase(createAudioCircleRepository());
        }

        CategoryUseCase createCategoryUseCase() {
            return new CategoryUseCase(createHomeRepository());
        }

        CirclesNearYouUseCase createCirclesNearYouUseCase() {
            return new CirclesNearYouUseCase(createAudioCircleRepository());
        }

        /**
         * The repository is new on every call, but the event bus comes from the app-level
         * provider. If that provider hands out one bus, membership events reach every
         * CommunityRepository instance.
         */
        CommunityRepository createCommunityRepository() {
            return new CommunityRepository((CommunityApi) appComponentImpl.communityApiProvider.get(),
                    (CommunityMembershipEventBus) appComponentImpl.communityMembershipEventBusProvider.get());
        }

        CountryCodeUseCase createCountryCodeUseCase() {
            return new CountryCodeUseCase(loginRepository());
        }

        /**
         * Signup has its own CountryCodeUseCase in a different package, backed by SignUpRepository
         * instead of the login repository. The full name keeps it apart from the imported login
         * class.
         */
        com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase createSignUpCountryCodeUseCase() {
            return new com.galbenia.dallalia.features.signup.domain.CountryCodeUseCase(createSignUpRepository());
        }

        CreateAudioCircleUseCase createCreateAudioCircleUseCase() {
            return new CreateAudioCircleUseCase(createAudioCircleRepository());
        }

        CreateCommunityRepository createCreateCommunityRepository() {
            return new CreateCommunityRepository((CreateCommunityApi) appComponentImpl.createCommunityApiProvider.get(),
                    B9.c_2.a(AppComponentImpl.getAppModule(appComponentImpl)));
        }

        CreateCommunityUseCase createCreateCommunityUseCase() {
            return new CreateCommunityUseCase(createCreateCommunityRepository());
        }

        DeleteAccountUseCase createDeleteAccountUseCase() {
            return new DeleteAccountUseCase(profileRepository());
        }

        DeleteCommentReactionUseCase createDeleteCommentReactionUseCase() {
            return new DeleteCommentReactionUseCase(feedRepository());
        }

        GetFollowersUseCase createGetFollowersUseCase() {
            return new GetFollowersUseCase(createUserRepository());
        }

        GetGroupFollowersUseCase createGetGroupFollowersUseCase() {
            return new GetGroupFollowersUseCase(createCommunityRepository());
        }

        GetInterestsRequestUseCase createGetInterestsRequestUseCase() {
            return new GetInterestsRequestUseCase(createInterestsRepository());
        }

        GetJoinRequestsUseCase createGetJoinRequestsUseCase() {
            return new GetJoinRequestsUseCase(createAudioCircleRepository());
        }

        /**
         * Community variant of GetJoinRequestsUseCase, again fully qualified because the audio
         * circle class with the same simple name is imported.
         */
        com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase createCommunityGetJoinRequestsUseCase() {
            return new com.galbenia.dallalia.features.commuity.domain.GetJoinRequestsUseCase(createCommunityRepository());
        }

        GetJoinedCommunitiesUseCase createGetJoinedCommunitiesUseCase() {
            return new GetJoinedCommunitiesUseCase(postRepository());
        }

        GetPostUseCase createGetPostUseCase() {
            return new GetPostUseCase(feedRepository());
        }

        GetProfileUseCase createGetProfileUseCase() {
            return new GetProfileUseCase(profileRepository());
        }

        GetRepliesUseCase createGetRepliesUseCase() {
            return new GetRepliesUseCase(feedRepository());
        }

        GetRepostersUseCase createGetRepostersUseCase() {
            return new GetRepostersUseCase(feedRepository());
        }

        GetTaggableUsersUseCase createGetTaggableUsersUseCase() {
            return new GetTaggableUsersUseCase(feedRepository());
        }

        GetUserCommunitiesByRoleUseCase createGetUserCommunitiesByRoleUseCase() {
            return new GetUserCommunitiesByRoleUseCase(createCommunityRepository());
        }

        GetUserManagedCommunitiesUseCase createGetUserManagedCommunitiesUseCase() {
            return new GetUserManagedCommunitiesUseCase(createCommunityRepository());
        }

        GetUserPostsUseCase createGetUserPostsUseCase() {
            return new GetUserPostsUseCase(profileRepository());
        }

        GetUserProfileUseCase createGetUserProfileUseCase() {
            return new GetUserProfileUseCase(createUserRepository());
        }

        GoogleAuthRepository createGoogleAuthRepository() {
            return new GoogleAuthRepository((GoogleAuthApi) appComponentImpl.googleAuthApiProvider.get());
        }

        /**
         * Built from the same app-module-derived value as the repositories above, and rebuilt on
         * each call.
         */
        GoogleCredentialClient createGoogleCredentialClient() {
            return new GoogleCredentialClient(B9.c_2.a(AppComponentImpl.getAppModule(appComponentImpl)));
        }

        /**
         * Assembles Google sign-in from a new credential client, a new auth repository and a new
         * GetUserProfileUseCase. Secure storage, the auth interceptor, the user session, location
         * and the FCM token provider come from app-level providers. The argument order must match
         * the constructor, because several parameters are distinct types that are only reached
         * through casts.
         */
        GoogleSignInUseCase createGoogleSignInUseCase() {
            return new GoogleSignInUseCase(createGoogleCredentialClient(), createGoogleAuthRepository(),
                    (SecureStorage) appComponentImpl.secureStorageProvider.get(),
                    (AuthInterceptor) appComponentImpl.authInterceptorProvider.get(),
                    (UserSession) appComponentImpl.userSessionProvider.get(), createGetUserProfileUseCase(),
                    (LocationProvider) appComponentImpl.locationProviderProvider.get(),
                    (FcmTokenProvider) appComponentImpl.fcmTokenProviderProvider.get());
        }

        GuestAuthRepository createGuestAuthRepository() {
            return new GuestAuthRepository((GuestAuthApi) appComponentImpl.guestAuthApiProvider.get());
        }

        CommunitySearchUseCase createCommunitySearchUseCase() {
            return new CommunitySearchUseCase(createCommunityRepository());
        }

        HomeRepository createHomeRepository() {
            return new HomeRepository((HomeApi) appComponentImpl.homeApiProvider.get());
        }

        InterestsRepository createInterestsRepository() {
            return new InterestsRepository((InterestsApi) appComponentImpl.interestsApiProvider.get());
        }

        ResendOTPUseCase createResendOTPUseCase() {
            return new ResendOTPUseCase(otpVerificationRepository());
        }

        ResetPasswordUseCase createResetPasswordUseCase() {
            return new ResetPasswordUseCase(forgetPasswordRepository());
        }

        /**
         * Resolving a country reuses the country search use case, so it depends on the location
         * repository indirectly through createSearchCountriesUseCase().
         */
        ResolveCountryUseCase createResolveCountryUseCase() {
            return new ResolveCountryUseCase(createSearchCountriesUseCase());
        }

        RsvpAudioCircleUseCase createRsvpAudioCircleUseCase() {
            return new RsvpAudioCircleUseCase(createAudioCircleRepository());
        }

        RsvpdAudioCirclesUseCase createRsvpdAudioCirclesUseCase() {
            return new RsvpdAudioCirclesUseCase(createAudioCircleRepository());
        }

        ScheduledAudioCirclesUseCase createScheduledAudioCirclesUseCase() {
            return new ScheduledAudioCirclesUseCase(createAudioCircleRepository());
        }

        SearchCitiesUseCase createSearchCitiesUseCase() {
            return new SearchCitiesUseCase(locationRepository());
        }

        SearchCountriesUseCase createSearchCountriesUseCase() {
            return new SearchCountriesUseCase(locationRepository());
        }

        /**
         * Shares the CommunityApi provider with createCommunityRepository() but takes no event
         * bus. Searches made through it do not go through the membership bus.
         */
        SearchInCommunityRepository createSearchInCommunityRepository() {
            return new SearchInCommunityRepository((CommunityApi) appComponentImpl.communityApiProvider.get());
        }

        SearchInCommunityUseCase createSearchInCommunityUseCase() {
            return new SearchInCommunityUseCase(createSearchInCommunityRepository());
        }

        SearchParticipantsUseCase createSearchParticipantsUseCase() {
            return new SearchParticipantsUseCase(createAudioCircleRepository());
        }

        SignUpRepository createSignUpRepository() {
            return new SignUpRepository((SignUpApi) appComponentImpl.signUpApiProvider.get());
        }

        SignupRequestUseCase createSignupRequestUseCase() {
            return new SignupRequestUseCase(createSignUpRepository());
        }

        SubmitUserInterestsUseCase createSubmitUserInterestsUseCase() {
            return new SubmitUserInterestsUseCase(createInterestsRepository());
        }

        UpdateDisplayNameUseCase createUpdateDisplayNameUseCase() {
            return new UpdateDisplayNameUseCase(createSignUpRepository());
        }

        UpdateJoinRequestUseCase createUpdateJoinRequestUseCase() {
            return new UpdateJoinRequestUseCase(createCommunityRepository());
        }

        /**
         * Built directly from the app-module-derived value, not from a Retrofit-style Api provider
         * like the other data sources here.
         */
        UpdateProfileRemoteDataSource createUpdateProfileRemoteDataSource() {
            return new UpdateProfileRemoteDataSource(B9.c_2.a(AppComponentImpl.getAppModule(appComponentImpl)));
        }

        UpdateProfileUseCase createUpdateProfileUseCase() {
            return new UpdateProfileUseCase(profileRepository());
        }

        UpdateUserNameUseCase createUpdateUserNameUseCase() {
            return new UpdateUserNameUseCase(createSignUpRepository());
        }

        UserRepository createUserRepository() {
            return new UserRepository((UserApi) appComponentImpl.userApiProvider.get());
        }

        UsernameUseCase createUsernameUseCase() {
            return new UsernameUseCase(createSignUpRepository());
        }

        VideosUseCase createVideosUseCase() {
            return new VideosUseCase(createHomeRepository());
        }

        /**
         * Provider that keeps a numeric id together with references to both components and the
         * activity module. The id selects what it supplies, so each id must stay unique and stable
         * for the object it maps to.
         */
        private static final class SwitchingProvider implements E9.g_2 {

            private final AppComponentImpl appComponentImpl;

            private final ActivityModule activityModule;

            private final ViewModelComponentImpl viewModelComponentImpl;

            private final int id;

            /**
             * All four references are stored as given, with no null checks, so a null component
             * only shows up when the provider is used.
             */
            SwitchingProvider(AppComponentImpl appComponentImplArg, ActivityModule activityModuleArg,
                    ViewModelComponentImpl viewModelComponentImplArg, int idArg) {
                this.appComponentImpl = appComponentImplArg;
                this.activityModule = activityModuleArg;
                this.viewModelComponentImpl = viewModelComponentImplArg;
                this.id = idArg;
            }

        }

    }

}
