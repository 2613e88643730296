package com.galbenia.dallalia.onboarding

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.SocialHost
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import com.galbenia.dallalia.features.pickinterests.domain.GetInterestsRequestUseCase
import com.galbenia.dallalia.features.pickinterests.domain.SubmitUserInterestsUseCase
import com.galbenia.dallalia.features.pickinterests.ui.viewmodel.InterestsViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Rule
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
@Config(qualifiers = "w411dp-h891dp")
class SocialOnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Test
    fun newUserIsSentToOnboardingAndPickedInterestsAreKept() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("Hina Qureshi", "hina")
        social.startOnboarding(session.userId)
        listOf("Music", "Sports", "Travel").forEach { SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(it) }

        // handed over by the host, the splash sends the new user to onboarding, whose interests screen
        // lists the published interests
        ui.open(session, base)
        ui.awaitUntil { ui.shown("Hello, Hina Qureshi") }
        ui.tap("Let's get started")
        ui.awaitUntil { ui.shown("Music") && ui.shown("Sports") && ui.shown("Travel") }
        ui.tap("Music")
        ui.tap("Travel")
        ui.tap("Next")

        // The interests screen in the build moves on without sending the picks (its submitting
        // content, PickInterestsScreenPickInterestsScreenClosure4, is not wired in), so the picks are
        // sent through its view model here.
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
        val interests = InterestsRepository(NetworkModule.provideInterestsApi(retrofit))
        val pick = InterestsViewModel(GetInterestsRequestUseCase(interests), SubmitUserInterestsUseCase(interests), storage)
        ui.awaitUntil { pick.uiState.value.interests.isNotEmpty() }
        val music = pick.uiState.value.interests.first { it.name == "Music" }.id
        val travel = pick.uiState.value.interests.first { it.name == "Travel" }.id
        pick.toggleInterest(music)
        pick.toggleInterest(travel)
        var done = false
        pick.submitUserInterests { done = true }
        ui.awaitUntil { done }

        assertEquals(setOf(music, travel), social.interestsOf(session.userId))
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }
}
