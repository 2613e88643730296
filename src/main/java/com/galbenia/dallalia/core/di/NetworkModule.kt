package com.galbenia.dallalia.core.di

import com.galbenia.dallalia.features.googleAuth.data.remote.GoogleAuthApi
import com.galbenia.dallalia.features.createPost.data.remote.PostApi
import com.galbenia.dallalia.features.profile.data.remote.ProfileApi
import com.galbenia.dallalia.features.commuity.create_community.data.remote.CreateCommunityApi
import com.galbenia.dallalia.features.commuity.edit_community.data.EditCommunityApi
import com.galbenia.dallalia.features.communities_onboarding.data.remote.RecommendedCommunitiesApi
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi
import com.galbenia.dallalia.features.discover_search.data.remote.DiscoverSearchApi
import com.galbenia.dallalia.features.forgetPassword.data.remote.ForgetPasswordApi
import com.galbenia.dallalia.features.guestAuth.data.remote.GuestAuthApi
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import com.galbenia.dallalia.features.login.data.remote.LoginApi
import com.galbenia.dallalia.features.notifications.data.remote.NotificationApi
import com.galbenia.dallalia.features.otpVerification.data.remote.OtpVerificationApi
import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi
import com.galbenia.dallalia.features.signup.data.remote.SignUpApi
import android.content.Context
import com.galbenia.dallalia.DallaLiaConfig
import com.galbenia.dallalia.core.ads.data.AdConfigApi
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.NetworkConnectionInterceptor
import com.galbenia.dallalia.core.network.TokenRefreshApi
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.SecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.data.remote.api.CommunityApi
import com.galbenia.dallalia.data.remote.api.DocumentApi
import com.galbenia.dallalia.data.remote.api.FeedApi
import com.galbenia.dallalia.data.remote.api.LocationApi
import com.galbenia.dallalia.features.user.data.remote.UserApi
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The social module's network bindings: one Retrofit for the API services, whose calls go to the
 * configured base URL with the session's tokens, and a bare one for refreshing the tokens.
 */
abstract class NetworkModule {
    companion object {
        /** Placeholder base: [BaseUrlRewritingInterceptor] moves each call to the configured URL. */
        private const val PLACEHOLDER_BASE = "http://dallalia.invalid/"

        private fun baseUrl(): String =
            DallaLiaConfig.dallaLiaBaseURL.takeIf { it.startsWith("http") }
                ?.let { if (it.endsWith("/")) it else "$it/" } ?: PLACEHOLDER_BASE

        fun provideNetworkConnectionInterceptor(context: Context): NetworkConnectionInterceptor =
            NetworkConnectionInterceptor(context)

        fun provideAuthInterceptor(
            secureStorage: SecureStorage,
            tokenRefreshCoordinator: TokenRefreshCoordinator,
            forbiddenEventBus: ForbiddenEventBus,
            unauthorizedEventBus: UnauthorizedEventBus,
            userSession: UserSession,
        ): AuthInterceptor = AuthInterceptor(
            secureStorage, tokenRefreshCoordinator, forbiddenEventBus, unauthorizedEventBus, userSession,
        )

        fun provideRetrofit(
            appSourceInterceptor: AppSourceInterceptor,
            authInterceptor: AuthInterceptor,
            guestWriteBlockingInterceptor: GuestWriteBlockingInterceptor,
            networkConnectionInterceptor: NetworkConnectionInterceptor,
            baseUrlRewritingInterceptor: BaseUrlRewritingInterceptor,
        ): Retrofit {
            val client = OkHttpClient.Builder()
                .addInterceptor(networkConnectionInterceptor)
                .addInterceptor(baseUrlRewritingInterceptor)
                .addInterceptor(appSourceInterceptor)
                .addInterceptor(guestWriteBlockingInterceptor)
                .addInterceptor(authInterceptor)
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
        }

        fun provideTokenRefreshApi(
            appSourceInterceptor: AppSourceInterceptor,
            baseUrlRewritingInterceptor: BaseUrlRewritingInterceptor,
        ): TokenRefreshApi {
            val client = OkHttpClient.Builder()
                .addInterceptor(baseUrlRewritingInterceptor)
                .addInterceptor(appSourceInterceptor)
                .build()
            return Retrofit.Builder()
                .baseUrl(baseUrl())
                .client(client)
                .addConverterFactory(GsonConverterFactory.create())
                .build()
                .create(TokenRefreshApi::class.java)
        }

        fun provideUserApi(retrofit: Retrofit): UserApi = retrofit.create(UserApi::class.java)

        fun provideFeedApi(retrofit: Retrofit): FeedApi = retrofit.create(FeedApi::class.java)

        fun provideCommunityApi(retrofit: Retrofit): CommunityApi = retrofit.create(CommunityApi::class.java)

        fun provideDocumentApi(retrofit: Retrofit): DocumentApi = retrofit.create(DocumentApi::class.java)

        fun provideLocationApi(retrofit: Retrofit): LocationApi = retrofit.create(LocationApi::class.java)

        fun provideAdConfigApi(retrofit: Retrofit): AdConfigApi = retrofit.create(AdConfigApi::class.java)

        fun provideLoginApi(retrofit: Retrofit): LoginApi = retrofit.create(LoginApi::class.java)

        fun provideSignUpApi(retrofit: Retrofit): SignUpApi = retrofit.create(SignUpApi::class.java)

        fun provideOTPVerificationApi(retrofit: Retrofit): OtpVerificationApi =
            retrofit.create(OtpVerificationApi::class.java)

        fun provideForgetPasswordApi(retrofit: Retrofit): ForgetPasswordApi =
            retrofit.create(ForgetPasswordApi::class.java)

        fun provideGuestAuthApi(retrofit: Retrofit): GuestAuthApi = retrofit.create(GuestAuthApi::class.java)

        fun provideInterestsApi(retrofit: Retrofit): InterestsApi = retrofit.create(InterestsApi::class.java)

        fun provideHomeApi(retrofit: Retrofit): HomeApi = retrofit.create(HomeApi::class.java)

        fun provideNotificationApi(retrofit: Retrofit): NotificationApi = retrofit.create(NotificationApi::class.java)

        fun provideDiscoverSearchApi(retrofit: Retrofit): DiscoverSearchApi = retrofit.create(DiscoverSearchApi::class.java)

        fun provideAudioCircleApi(retrofit: Retrofit): AudioCircleApi = retrofit.create(AudioCircleApi::class.java)

        fun provideAudioCircleRoomApi(retrofit: Retrofit): AudioCircleRoomApi = retrofit.create(AudioCircleRoomApi::class.java)

        fun provideGoogleAuthApi(retrofit: Retrofit): GoogleAuthApi = retrofit.create(GoogleAuthApi::class.java)

        fun providePostApi(retrofit: Retrofit): PostApi = retrofit.create(PostApi::class.java)

        fun provideProfileApi(retrofit: Retrofit): ProfileApi = retrofit.create(ProfileApi::class.java)

        fun provideCreateCommunityApi(retrofit: Retrofit): CreateCommunityApi = retrofit.create(CreateCommunityApi::class.java)

        fun provideEditCommunityApi(retrofit: Retrofit): EditCommunityApi = retrofit.create(EditCommunityApi::class.java)

        fun provideRecommendedCommunitiesApi(retrofit: Retrofit): RecommendedCommunitiesApi =
            retrofit.create(RecommendedCommunitiesApi::class.java)
    }
}
