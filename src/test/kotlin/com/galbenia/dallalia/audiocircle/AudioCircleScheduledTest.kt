package com.galbenia.dallalia.audiocircle

import android.os.Looper
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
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
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The scheduled circles list as the audio tab opens it, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AudioCircleScheduledTest {
    private lateinit var base: String
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session

    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Before
    fun setUp() {
        base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Hina Qureshi", "hina")
        listener = social.signUp("Bilal Ahmed", "bilal")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
    }

    @After
    fun closeScreens() {
        ui.close()
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** The host's circle, scheduled through the app's repository with the host's session. */
    private fun schedule(title: String) = runBlocking {
        val storage = KeystoreSecureStorage(ApplicationProvider.getApplicationContext())
        storage.save("accessToken", host.accessToken)
        storage.save("refreshToken", host.refreshToken)
        val session = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()), storage)
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), session),
            GuestWriteBlockingInterceptor(session, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(ApplicationProvider.getApplicationContext()),
            BaseUrlRewritingInterceptor(),
        )
        val start = Instant.now().plus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()
        val result = CreateAudioCircleUseCase(AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), ApplicationProvider.getApplicationContext()))(
            CreateAudioCircleRequest(title = title, description = "", allowChat = true, scheduledStart = start),
        )
        assertTrue("scheduling failed: $result", result is ApiResult.Success)
    }

    @Test
    fun rsvpOnTheScheduledCirclesListKeepsTheListenerOnTheList() {
        schedule("Ghazal night")
        ui.open(listener, base)
        ui.tap("Audio")
        // the discover page's section header, below the live and near-you sections other tests fill
        ui.awaitUntil { ui.shown("Scheduled circles") }
        compose.onAllNodes(hasText("Scheduled circles")).onFirst().performScrollTo().performClick()
        // the list shows the newest circle first, with the RSVP it takes
        ui.awaitUntil { ui.shown("Ghazal night") && !ui.shown("Your circles") }
        ui.tap("RSVP")
        ui.awaitUntil { ui.shown("I'm attending") }
        assertFalse(ui.shown("Join requests"))
    }
}
