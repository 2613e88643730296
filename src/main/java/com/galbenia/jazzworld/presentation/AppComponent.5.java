package com.galbenia.jazzworld.presentation;
import shop.ShopPackagesKey;

import afterinterestssecond.SecondAfterInterestsKey;
import afterresetpassword.AfterResetPasswordKey;

import afterdocument.AfterDocumentKey;
import aftersignupfirst.FirstAfterSignUpKey;
import afteremailloginfirst.FirstAfterEmailLoginKey;
import aftermoderatortoolssecond.SecondAfterModeratorToolsKey;
import afteremailloginsecond.SecondAfterEmailLoginKey;

import androidx.lifecycle.SavedStateHandle;
import com.google.common.collect.ImmutableMap;
import com.galbenia.jazzworld.presentation.ui.main.MainScreenKey;
import com.galbenia.jazzworld.presentation.ui.screens.otpverification.OtpVerificationKey;
import com.galbenia.dallalia.core.navigation.AuthNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.core.network.AuthInterceptor;
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator;
import com.galbenia.dallalia.core.security.SecureStorage;
import com.galbenia.dallalia.core.ui.BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.data.domain.ReportPostUseCase;
import com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase;
import com.galbenia.dallalia.features.audioCircle.joinRequests.ui.viewmodel.AudioCircleJoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCirclesByCategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.audioCircleSuccess.ui.viewmodel.AudioCircleSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.comments.ui.viewmodel.CommentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.create_community.ui.viewmodel.CreateCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CategoryCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.discover_community.ui.viewmodel.CommunityDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.domain.GetCommunityByIdUseCase;
import com.galbenia.dallalia.features.commuity.edit_community.ui.viewmodel.EditCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.search_in_community.ui.viewmodel.SearchInCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityHappeningNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityPastAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.CommunityScheduledAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.JoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.ModeratorToolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.commuity.ui.viewmodel.OnboardingCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.communities_onboarding.data.RecommendedCommunitiesRepository;
import com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi;
import com.galbenia.dallalia.features.communities_onboarding.domain.RecommendedCommunitiesRequestUseCase;
import com.galbenia.dallalia.features.communities_onboarding.ui.viewmodel.CommunitiesOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.createAudioCircle.ui.viewmodel.CreateAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.createPost.ui.viewmodel.CreatePostViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.discover_search.ui.viewmodel.DiscoverSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ForgetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.forgetPassword.ui.viewmodel.ResetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.googleAuth.ui.viewmodel.GoogleAuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.home.ui.viewmodel.HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.home.ui.viewmodel.TopCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase;
import com.galbenia.dallalia.features.login.ui.viewmodel.EmailLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.login.ui.viewmodel.PhoneLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.main.ui.MainScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.otpVerification.ui.viewmodel.OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.post.viewmodel.PostViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.profile.domain.GetDocumentUseCase;
import com.galbenia.dallalia.features.profile.ui.viewmodel.DocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.FollowersFollowingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.profile.ui.viewmodel.ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.reposters.ui.viewmodel.RepostersViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.signup.ui.viewmodel.SignUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey;
import com.galbenia.dallalia.features.topPost.ui.viewmodel.TopPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey;

import aftersplashfourth.FourthAfterSplashKey;
import afterprofilesecond.SecondAfterProfileKey;

import dagger.internal.LazyClassKeyMap;
import dagger.internal.Provider;
import java.util.Map;
import afterprofilefourth.FourthAfterProfileKey;
import afterliveaudiocircle.AfterLiveAudioCircleKey;
import afterhome.AfterHomeKey;
import aftersearchincommunitysecond.SecondAfterSearchInCommunityKey;

import aftermoderatortoolsfourth.FourthAfterModeratorToolsKey;

import afterforgetpasswordfirst.FirstAfterForgetPasswordKey;

/**
 * Holds the view-model scoped component; its map is the only place here that ties each view-model
 * key to its provider.
 */
public abstract class AppComponent {

    /**
     * One instance serves one view-model scope. It reads shared singletons through
     * activityRetainedComponentImpl and builds everything else fresh on each call.
     */
    private static final class ViewModelComponentImpl extends app.di.entry.ServiceEntryComponent {
        /**
         * The 99 provider fields below must stay in step with the entries in getHiltViewModelMap.
         * A field that is added but not put in the map cannot be looked up by class name. A field
         * that is still null when the map is built makes ImmutableMap's put throw
         * NullPointerException.
         */
        Provider communityMembersViewModelProvider;
        Provider profileViewModelProvider;
        Provider communityPastAudioCirclesViewModelProvider;
        Provider firstAfterProfileViewModelProvider;
        Provider communityProfileViewModelProvider;
        Provider secondAfterProfileViewModelProvider;
        Provider communityScheduledAudioCirclesViewModelProvider;
        Provider thirdAfterProfileViewModelProvider;
        Provider afterScheduledCirclesViewModelProvider;
        Provider fourthAfterProfileViewModelProvider;
        Provider createAudioCircleViewModelProvider;
        Provider repostersViewModelProvider;
        Provider createCommunityViewModelProvider;
        Provider resetPasswordViewModelProvider;
        Provider createPostViewModelProvider;
        Provider afterResetPasswordViewModelProvider;
        Provider firstAfterCreatePostViewModelProvider;
        Provider searchInCommunityViewModelProvider;
        Provider secondAfterCreatePostViewModelProvider;
        Provider firstAfterSearchInCommunityViewModelProvider;
        Provider thirdAfterCreatePostViewModelProvider;
        Provider secondAfterSearchInCommunityViewModelProvider;
        Provider shopPackagesViewModelProvider;
        Provider fourthAfterCreatePostViewModelProvider;
        Provider signUpOnboardingViewModelProvider;
        Provider discoverSearchViewModelProvider;
        Provider signUpViewModelProvider;
        Provider documentViewModelProvider;
        Provider firstAfterSignUpViewModelProvider;
        Provider afterDocumentViewModelProvider;
        Provider secondAfterSignUpViewModelProvider;
        Provider editCommunityViewModelProvider;
        Provider splashViewModelProvider;
        Provider editProfileViewModelProvider;
        Provider firstAfterSplashViewModelProvider;
        Provider emailLoginViewModelProvider;
        Provider secondAfterSplashViewModelProvider;
        Provider firstAfterEmailLoginViewModelProvider;
        Provider thirdAfterSplashViewModelProvider;
        Provider secondAfterEmailLoginViewModelProvider;
        Provider fourthAfterSplashViewModelProvider;
        Provider thirdAfterEmailLoginViewModelProvider;
        Provider topCommunitiesViewModelProvider;
        Provider fourthAfterEmailLoginViewModelProvider;
        Provider topPostsViewModelProvider;
        Provider followersFollowingViewModelProvider;
        Provider firstAfterTopPostsViewModelProvider;
        Provider forgetPasswordViewModelProvider;
        Provider secondAfterTopPostsViewModelProvider;
        Provider firstAfterForgetPasswordViewModelProvider;
        Provider thirdAfterTopPostsViewModelProvider;
        Provider secondAfterForgetPasswordViewModelProvider;
        Provider googleAuthViewModelProvider;
        Provider homeViewModelProvider;
        Provider afterHomeViewModelProvider;
        Provider firstLeadingViewModelProvider;
        Provider interestsViewModelProvider;
        Provider secondLeadingViewModelProvider;
        Provider firstAfterInterestsViewModelProvider;
        Provider thirdLeadingViewModelProvider;
        Provider secondAfterInterestsViewModelProvider;
        Provider audioCircleJoinRequestsViewModelProvider;
        Provider joinRequestsViewModelProvider;
        Provider audioCircleSearchListingViewModelProvider;
        Provider liveAudioCircleViewModelProvider;
        Provider audioCircleSearchViewModelProvider;
        Provider afterLiveAudioCircleViewModelProvider;
        Provider audioCircleSuccessViewModelProvider;
        Provider mainScreenViewModelProvider;
        Provider audioCircleViewModelProvider;
        Provider jazzWorldMainScreenViewModelProvider;
        Provider audioCirclesByCategoryViewModelProvider;
        Provider afterMainScreenViewModelProvider;
        Provider afterAudioCirclesViewModelProvider;
        Provider moderatorToolsViewModelProvider;
        Provider authNavViewModelProvider;
        Provider firstAfterModeratorToolsViewModelProvider;
        Provider afterAuthNavViewModelProvider;
        Provider secondAfterModeratorToolsViewModelProvider;
        Provider baseViewModelProvider;
        Provider thirdAfterModeratorToolsViewModelProvider;
        Provider firstAfterBaseViewModelProvider;
        Provider fourthAfterModeratorToolsViewModelProvider;
        Provider secondAfterBaseViewModelProvider;
        Provider fifthAfterModeratorToolsViewModelProvider;
        Provider categoryCommunitiesViewModelProvider;
        Provider sixthAfterModeratorToolsViewModelProvider;
        Provider firstAfterCategoryViewModelProvider;
        Provider notificationViewModelProvider;
        Provider secondAfterCategoryViewModelProvider;
        Provider otpVerificationViewModelProvider;
        Provider commentsViewModelProvider;
        Provider onboardingCommunityViewModelProvider;
        Provider communitiesOnboardingViewModelProvider;
        Provider jazzWorldOtpVerificationViewModelProvider;
        Provider communityDiscoverViewModelProvider;
        Provider phoneLoginViewModelProvider;
        Provider communityHappeningNowViewModelProvider;
        Provider postViewModelProvider;
        /**
         * The parent component. It owns the API, token and storage singletons that the create
         * methods below read through its providers, so those objects outlive this component.
         */
        private final AppComponentImpl activityRetainedComponentImpl;
        /**
         * The handle for this view-model scope. It belongs to this component and is not shared
         * across view models.
         */
        private final SavedStateHandle savedStateHandle;

        /**
         * Each call builds a new repository, so two use cases created here never share one. Only
         * the API object comes from the parent's provider and is shared.
         */
        RecommendedCommunitiesRepository createRecommendedCommunitiesRepository() {
            return new RecommendedCommunitiesRepository((RecommendedCommunitiesApi) activityRetainedComponentImpl.recommendedCommunitiesApiProvider.get());
        }

        /**
         * Builds a new use case over a new community repository on every call. Callers that expect
         * shared state between two use cases will not get it from this method.
         */
        GetCommunityByIdUseCase createGetCommunityByIdUseCase() {
            return new GetCommunityByIdUseCase(createCommunityRepository());
        }

        /**
         * Builds the repository again on every call rather than reusing the one from
         * createRecommendedCommunitiesRepository, so calling both gives two separate repositories.
         */
        RecommendedCommunitiesRequestUseCase createRecommendedCommunitiesRequestUseCase() {
            return new RecommendedCommunitiesRequestUseCase(createRecommendedCommunitiesRepository());
        }

        /**
         * Same pattern: a new use case wrapping a new audio-circle repository on every call.
         */
        GetDiscoverScheduledCirclesUseCase createGetDiscoverScheduledCirclesUseCase() {
            return new GetDiscoverScheduledCirclesUseCase(createAudioCircleRepository());
        }

        /**
         * All three arguments come from parent-level providers. The coordinator, the secure
         * storage and the interceptor are therefore the parent's instances, and this use case acts
         * on the same token state the network layer sees. The argument order must match the
         * RefreshTokenUseCase constructor, because all three are distinct types cast from raw
         * Providers. A mismatch fails with a ClassCastException at run time, not at compile time.
         */
        RefreshTokenUseCase createRefreshTokenUseCase() {
            return new RefreshTokenUseCase((TokenRefreshCoordinator) activityRetainedComponentImpl.tokenRefreshCoordinator.get(), (SecureStorage) activityRetainedComponentImpl.secureStorage.get(),
                    (AuthInterceptor) activityRetainedComponentImpl.authInterceptor.get());
        }

        /**
         * Builds a new use case over whatever documentRepository() returns on this call.
         */
        GetDocumentUseCase createGetDocumentUseCase() {
            return new GetDocumentUseCase(documentRepository());
        }

        /**
         * Builds a new use case over whatever feedRepository() returns on this call.
         */
        ReportPostUseCase createReportPostUseCase() {
            return new ReportPostUseCase(feedRepository());
        }

        // Every view model provider, keyed lazily by the view model's class name.
        @Override
        public Map getHiltViewModelMap() {
            return LazyClassKeyMap.of(ImmutableMap.builderWithExpectedSize(99).put(leadingfirst.FirstLeadingKey.lazyClassKeyName, firstLeadingViewModelProvider).put(leadingsecond.SecondLeadingKey.lazyClassKeyName, secondLeadingViewModelProvider).put(leadingthird.ThirdLeadingKey.lazyClassKeyName, thirdLeadingViewModelProvider)
                    .put(AudioCircleJoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCircleJoinRequestsViewModelProvider)
                    .put(AudioCircleSearchListingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCircleSearchListingViewModelProvider)
                    .put(AudioCircleSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCircleSearchViewModelProvider)
                    .put(AudioCircleSuccessViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCircleSuccessViewModelProvider)
                    .put(AudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCircleViewModelProvider)
                    .put(AudioCirclesByCategoryViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, audioCirclesByCategoryViewModelProvider)
                    .put(afteraudiocircles.AfterAudioCirclesKey.lazyClassKeyName, afterAudioCirclesViewModelProvider).put(AuthNavViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, authNavViewModelProvider)
                    .put(afterauthnav.AfterAuthNavKey.lazyClassKeyName, afterAuthNavViewModelProvider).put(BaseViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, baseViewModelProvider)
                    .put(afterbasefirst.FirstAfterBaseKey.lazyClassKeyName, firstAfterBaseViewModelProvider).put(afterbasesecond.SecondAfterBaseKey.lazyClassKeyName, secondAfterBaseViewModelProvider)
                    .put(CategoryCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, categoryCommunitiesViewModelProvider)
                    .put(aftercategoryfirst.FirstAfterCategoryKey.lazyClassKeyName, firstAfterCategoryViewModelProvider).put(aftercategorysecond.SecondAfterCategoryKey.lazyClassKeyName, secondAfterCategoryViewModelProvider)
                    .put(CommentsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, commentsViewModelProvider)
                    .put(CommunitiesOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, communitiesOnboardingViewModelProvider)
                    .put(CommunityDiscoverViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, communityDiscoverViewModelProvider)
                    .put(CommunityHappeningNowViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, communityHappeningNowViewModelProvider)
                    .put(CommunityMembersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, communityMembersViewModelProvider)
                    .put(CommunityPastAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    communityPastAudioCirclesViewModelProvider).put(CommunityProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, communityProfileViewModelProvider)
                    .put(CommunityScheduledAudioCirclesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName,
                    communityScheduledAudioCirclesViewModelProvider).put(afterscheduledcircles.AfterScheduledCirclesKey.lazyClassKeyName, afterScheduledCirclesViewModelProvider)
                    .put(CreateAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createAudioCircleViewModelProvider)
                    .put(CreateCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createCommunityViewModelProvider)
                    .put(CreatePostViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, createPostViewModelProvider)
                    .put(aftercreatepostfirst.FirstAfterCreatePostKey.lazyClassKeyName, firstAfterCreatePostViewModelProvider).put(aftercreatepostsecond.SecondAfterCreatePostKey.lazyClassKeyName, secondAfterCreatePostViewModelProvider).put(aftercreatepostthird.ThirdAfterCreatePostKey.lazyClassKeyName, thirdAfterCreatePostViewModelProvider).put(aftercreatepostfourth.FourthAfterCreatePostKey.lazyClassKeyName, fourthAfterCreatePostViewModelProvider)
                    .put(DiscoverSearchViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, discoverSearchViewModelProvider)
                    .put(DocumentViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, documentViewModelProvider).put(AfterDocumentKey.lazyClassKeyName, afterDocumentViewModelProvider)
                    .put(EditCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, editCommunityViewModelProvider)
                    .put(EditProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, editProfileViewModelProvider)
                    .put(EmailLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, emailLoginViewModelProvider).put(FirstAfterEmailLoginKey.lazyClassKeyName, firstAfterEmailLoginViewModelProvider)
                    .put(SecondAfterEmailLoginKey.lazyClassKeyName, secondAfterEmailLoginViewModelProvider).put(afteremaillogingthird.ThirdAfterEmailLoginKey.lazyClassKeyName, thirdAfterEmailLoginViewModelProvider).put(afteremailloginfourth.FourthAfterEmailLoginKey.lazyClassKeyName, fourthAfterEmailLoginViewModelProvider)
                    .put(FollowersFollowingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, followersFollowingViewModelProvider)
                    .put(ForgetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, forgetPasswordViewModelProvider)
                    .put(FirstAfterForgetPasswordKey.lazyClassKeyName, firstAfterForgetPasswordViewModelProvider).put(afterforgetpasswordsecond.SecondAfterForgetPasswordKey.lazyClassKeyName, secondAfterForgetPasswordViewModelProvider)
                    .put(GoogleAuthViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, googleAuthViewModelProvider)
                    .put(HomeViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, homeViewModelProvider).put(AfterHomeKey.lazyClassKeyName, afterHomeViewModelProvider)
                    .put(InterestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, interestsViewModelProvider)
                    .put(afterinterestsfirst.FirstAfterInterestsKey.lazyClassKeyName, firstAfterInterestsViewModelProvider).put(SecondAfterInterestsKey.lazyClassKeyName, secondAfterInterestsViewModelProvider)
                    .put(JoinRequestsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, joinRequestsViewModelProvider)
                    .put(LiveAudioCircleViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, liveAudioCircleViewModelProvider)
                    .put(AfterLiveAudioCircleKey.lazyClassKeyName, afterLiveAudioCircleViewModelProvider).put(MainScreenViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, mainScreenViewModelProvider)
                    .put(MainScreenKey.lazyClassKeyName, jazzWorldMainScreenViewModelProvider).put(aftermainscreen.AfterMainScreenKey.lazyClassKeyName, afterMainScreenViewModelProvider)
                    .put(ModeratorToolsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, moderatorToolsViewModelProvider)
                    .put(aftermoderatortoolsfirst.FirstAfterModeratorToolsKey.lazyClassKeyName, firstAfterModeratorToolsViewModelProvider).put(SecondAfterModeratorToolsKey.lazyClassKeyName, secondAfterModeratorToolsViewModelProvider).put(aftermoderatortoolsthird.ThirdAfterModeratorToolsKey.lazyClassKeyName, thirdAfterModeratorToolsViewModelProvider).put(FourthAfterModeratorToolsKey.lazyClassKeyName, fourthAfterModeratorToolsViewModelProvider).put(aftermoderatortoolsfifth.FifthAfterModeratorToolsKey.lazyClassKeyName, fifthAfterModeratorToolsViewModelProvider)
                    .put(aftermoderatortoolssixth.SixthAfterModeratorToolsKey.lazyClassKeyName, sixthAfterModeratorToolsViewModelProvider)
                    .put(NotificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, notificationViewModelProvider)
                    .put(OTPVerificationViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, otpVerificationViewModelProvider)
                    .put(OnboardingCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, onboardingCommunityViewModelProvider)
                    .put(OtpVerificationKey.lazyClassKeyName, jazzWorldOtpVerificationViewModelProvider)
                    .put(PhoneLoginViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, phoneLoginViewModelProvider)
                    .put(PostViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, postViewModelProvider)
                    .put(ProfileViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, profileViewModelProvider)
                    .put(afterprofilefirst.FirstAfterProfileKey.lazyClassKeyName, firstAfterProfileViewModelProvider).put(SecondAfterProfileKey.lazyClassKeyName, secondAfterProfileViewModelProvider).put(afterprofilethird.ThirdAfterProfileKey.lazyClassKeyName, thirdAfterProfileViewModelProvider).put(FourthAfterProfileKey.lazyClassKeyName, fourthAfterProfileViewModelProvider)
                    .put(RepostersViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, repostersViewModelProvider)
                    .put(ResetPasswordViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, resetPasswordViewModelProvider)
                    .put(AfterResetPasswordKey.lazyClassKeyName, afterResetPasswordViewModelProvider)
                    .put(SearchInCommunityViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, searchInCommunityViewModelProvider)
                    .put(aftersearchincommunityfirst.FirstAfterSearchInCommunityKey.lazyClassKeyName, firstAfterSearchInCommunityViewModelProvider).put(SecondAfterSearchInCommunityKey.lazyClassKeyName, secondAfterSearchInCommunityViewModelProvider).put(ShopPackagesKey.lazyClassKeyName, shopPackagesViewModelProvider)
                    .put(SignUpOnboardingViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, signUpOnboardingViewModelProvider)
                    .put(SignUpViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, signUpViewModelProvider).put(FirstAfterSignUpKey.lazyClassKeyName, firstAfterSignUpViewModelProvider)
                    .put(aftersignupsecond.SecondAfterSignUpKey.lazyClassKeyName, secondAfterSignUpViewModelProvider)
                    .put(SplashViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, splashViewModelProvider)
                    .put(aftersplashfirst.FirstAfterSplashKey.lazyClassKeyName, firstAfterSplashViewModelProvider).put(aftersplashsecond.SecondAfterSplashKey.lazyClassKeyName, secondAfterSplashViewModelProvider).put(aftersplashthird.ThirdAfterSplashKey.lazyClassKeyName, thirdAfterSplashViewModelProvider).put(FourthAfterSplashKey.lazyClassKeyName, fourthAfterSplashViewModelProvider)
                    .put(TopCommunitiesViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, topCommunitiesViewModelProvider)
                    .put(TopPostsViewModel_HiltModules_BindsModule_Binds_LazyMapKey.lazyClassKeyName, topPostsViewModelProvider)
                    .put(aftertoppostsfirst.FirstAfterTopPostsKey.lazyClassKeyName, firstAfterTopPostsViewModelProvider).put(aftertoppostssecond.SecondAfterTopPostsKey.lazyClassKeyName, secondAfterTopPostsViewModelProvider).put(aftertoppoststhird.ThirdAfterTopPostsKey.lazyClassKeyName, thirdAfterTopPostsViewModelProvider).build());
        }
    }
}
