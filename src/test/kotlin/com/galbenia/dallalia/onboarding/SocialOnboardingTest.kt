package com.galbenia.dallalia.onboarding

import android.content.Context
import android.os.Looper
import java.time.Duration
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.SocialHost
import com.galbenia.dallalia.applyDallaLiaConfig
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
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.pickinterests.data.InterestsRepository
import com.galbenia.dallalia.features.pickinterests.data.model.UserAction
import com.galbenia.dallalia.features.pickinterests.data.remote.InterestsApi
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.CommunityEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer

/**
 * A new user handed over by the host app without a name: the splash sends them to onboarding, which saves
 * their display name and a free username, stores the interests they pick, and ends once they join a
 * recommended community.
 */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class SocialOnboardingTest {
    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)
    private val published = mutableListOf<Int>()

    @Test
    fun newUserIsSentToOnboardingAndPickedInterestsAreKept() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("", "feed923001234500")
        social.startOnboarding(session.userId)
        listOf("Sufi Music", "Kite Flying", "Truck Art", "Chai Stalls").forEach { published += SocialOnboardingEndpoints.of(StubServer.get()).publishInterest(it) }
        val community = CommunityEndpoints.of(StubServer.get())
        val group = community.createGroup(social.signUp("Basant Club", "basant_club").userId, "Sufi Nights Karachi", "Qawwali under the stars", false, published[0], null)

        // handed over by the host, the splash sends the new user to onboarding: a display name, then a
        // username (a taken one is refused, a free one saved), then the interests screen, which lists the
        // published interests; three picks are sent with the button under them
        ui.open(session, base)
        ui.tap("Let's get started")
        ui.type(0, "Hina Qureshi")
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Your custom username") }
        // the check waits a second after typing
        ui.type(0, "socialplus")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ui.awaitUntil { ui.shown("Username unavailable") }
        ui.type(0, "hina_qureshi")
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        ui.awaitUntil { ui.shown("Username available") }
        ui.tap("Continue")
        ui.awaitUntil { ui.shown("Sufi Music") && ui.shown("Chai Stalls") }
        assertTrue(social.userNameTaken("hina_qureshi"))
        listOf("Sufi Music", "Truck Art", "Chai Stalls").forEach { ui.tap(it) }
        ui.awaitUntil { ui.shown("3 selected") }
        ui.tap("Find communities for me")

        ui.awaitUntil { social.interestsOf(session.userId).isNotEmpty() }
        assertEquals(setOf(published[0], published[2], published[3]), social.interestsOf(session.userId))

        // the communities step (those of the picked interests first): joining one lets the user go on to
        // the social home, whose profile tab shows the saved name
        ui.awaitUntil { ui.shown("Sufi Nights Karachi") }
        ui.tap("Join")
        ui.tap("Join Now")
        ui.tap("Let's go")
        ui.tap("Profile")
        ui.awaitUntil { ui.shown("Hina Qureshi") && ui.shown("@hina_qureshi") }
        assertTrue(community.isMember(group, session.userId))
    }

    @Test
    fun skippingTheInterestsStepIsSaved() {
        val base = StubServer.start()
        val session = SocialEndpoints.of(StubServer.get()).signUp("Omar Farooq", "omar_skips")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", session.accessToken)
        storage.save("refreshToken", session.refreshToken)
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage,
        )
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession),
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context), BaseUrlRewritingInterceptor(),
        )

        // a skip sends no interest ids (the default)
        val skipped = runBlocking { InterestsRepository(retrofit.create(InterestsApi::class.java)).submitUserInterests(UserAction.SKIP) }
        assertTrue("skip failed: $skipped", skipped is ApiResult.Success)
        val profile = runBlocking { GetUserProfileUseCase(UserRepository(NetworkModule.provideUserApi(retrofit)))() } as ApiResult.Success
        assertTrue(profile.data.onboardingStatus.skippedInterest)
    }

    @After
    fun closeScreens() {
        ui.close()
        published.forEach { SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }
}
