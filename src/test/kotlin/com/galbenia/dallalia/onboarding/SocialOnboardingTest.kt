package com.galbenia.dallalia.onboarding

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.security.DeviceIdProvider
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.security.LocationProvider
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.guestAuth.data.GuestAuthRepository
import com.galbenia.dallalia.features.guestAuth.domain.MintGuestSessionUseCase
import com.galbenia.dallalia.features.login.domain.RefreshTokenUseCase
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase
import com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashNavigationState
import com.galbenia.dallalia.features.splash.ui.viewmodel.SplashViewModel
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/**
 * A new user handed over by the host app: the splash sends them to onboarding, where the interests
 * they pick are stored by the backend.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialOnboardingTest {

    @Test
    fun newUserIsSentToOnboardingAndPickedInterestsAreKept() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("Hina Qureshi", "hina")
        social.startOnboarding(session.userId)
        listOf("Music", "Sports", "Travel").forEach { SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(it) }
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        val auth = NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession)
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(), auth, GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )
        val splash = SplashViewModel(
            storage, GetUserProfileUseCase(UserRepository(NetworkModule.provideUserApi(retrofit))),
            RefreshTokenUseCase(coordinator, storage, auth), auth, userSession, NetworkConnectivityObserver(context),
            MintGuestSessionUseCase(
                GuestAuthRepository(NetworkModule.provideGuestAuthApi(retrofit)), DeviceIdProvider(storage), storage,
                auth, userSession, LocationProvider(context),
            ),
            DallaLiaNotificationBadgeManager(context),
        )

        // As the splash screen does with the host's tokens
        splash.saveTokens(session.accessToken, session.refreshToken)
        splash.resetAndCheck()
        awaitUntil { splash.navigationState.value != SplashNavigationState.Loading }
        assertEquals(SplashNavigationState.NavigateToOnboarding("Hina Qureshi"), splash.navigationState.value)

        val interests = InterestsRepository(NetworkModule.provideInterestsApi(retrofit))
        val pick = InterestsViewModel(GetInterestsRequestUseCase(interests), SubmitUserInterestsUseCase(interests), storage)
        awaitUntil { pick.uiState.value.interests.isNotEmpty() }
        val music = pick.uiState.value.interests.first { it.name == "Music" }.id
        val travel = pick.uiState.value.interests.first { it.name == "Travel" }.id
        pick.toggleInterest(music)
        pick.toggleInterest(travel)
        var done = false
        pick.submitUserInterests { done = true }
        awaitUntil { done }

        assertEquals(setOf(music, travel), social.interestsOf(session.userId))
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }
}
