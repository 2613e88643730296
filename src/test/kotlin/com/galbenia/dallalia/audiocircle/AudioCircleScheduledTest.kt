package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.Context
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.event.AudioCircleUpdatedEventBus
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.AuthInterceptor
import com.galbenia.dallalia.core.network.BaseUrlRewritingInterceptor
import com.galbenia.dallalia.core.network.ForbiddenEventBus
import com.galbenia.dallalia.core.network.GuestPromptEventBus
import com.galbenia.dallalia.core.network.GuestWriteBlockingInterceptor
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver
import com.galbenia.dallalia.core.network.TokenRefreshCoordinator
import com.galbenia.dallalia.core.network.UnauthorizedEventBus
import com.galbenia.dallalia.core.notification.PendingCircleManager
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.CirclesNearYouUseCase
import com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.PastAudioCircleDiscoverUseCase
import com.galbenia.dallalia.features.audioCircle.domain.PastParticipatedAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.domain.ScheduledAudioCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleNavigationEvent
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleViewModel
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.home.data.HomeRepository
import com.galbenia.dallalia.features.home.data.remote.HomeApi
import com.galbenia.dallalia.features.home.domain.CategoryUseCase
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The scheduled and RSVP'd circle screens' view model: scheduling, RSVP and the lists, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCircleScheduledTest {
    private lateinit var storage: KeystoreSecureStorage
    private lateinit var auth: AuthInterceptor
    private lateinit var repository: AudioCircleRepository
    private lateinit var context: Context
    private lateinit var model: AudioCircleViewModel
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Hina Qureshi", "hina")
        listener = social.signUp("Bilal Ahmed", "bilal")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        storage = KeystoreSecureStorage(context)
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()),
            storage,
        )
        auth = NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession)
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            auth,
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context),
            BaseUrlRewritingInterceptor(),
        )
        repository = AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), context)
        model = AudioCircleViewModel(
            PastAudioCircleDiscoverUseCase(repository), LiveAudioCircleUseCase(repository), CirclesNearYouUseCase(repository),
            CategoryUseCase(HomeRepository(retrofit.create(HomeApi::class.java))), PastParticipatedAudioCircleUseCase(repository),
            ScheduledAudioCirclesUseCase(repository), RsvpdAudioCirclesUseCase(repository), GetDiscoverScheduledCirclesUseCase(repository),
            JoinAudioCircleUseCase(repository), GetAudioCircleDetailUseCase(repository), CancelAudioCircleUseCase(repository),
            RsvpAudioCircleUseCase(repository), LiveKitRoomManager(context), userSession, storage, PendingCircleManager(context),
            AudioCircleStatusEventBus(), AudioCircleUpdatedEventBus(), context, NetworkConnectivityObserver(context), GuestPromptEventBus(),
        )
    }

    private fun signIn(session: SocialEndpoints.Session) {
        storage.save("accessToken", session.accessToken)
        storage.save("refreshToken", session.refreshToken)
        auth.invalidateTokenCache()
    }

    private fun schedule(title: String): Int = runBlocking {
        signIn(host)
        val start = Instant.now().plus(3, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString()
        val result = CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", allowChat = true, scheduledStart = start),
        )
        (result as ApiResult.Success).data.id!!
    }

    @Test
    fun rsvpToADiscoveredScheduledCircleListsItAmongTheRsvpdAndTheHostsOwn() {
        val circle = schedule("Ghazal night")

        signIn(listener)
        model.fetchDiscoverScheduledCircles()
        awaitUntil { model.discoverScheduledCirclesUIFlow.value.data.any { it.id == circle } }
        assertFalse(model.discoverScheduledCirclesUIFlow.value.data.single { it.id == circle }.rsvp)

        model.rsvpCircle(circle)
        awaitUntil { model.discoverScheduledCirclesUIFlow.value.data.single { it.id == circle }.membershipStatus == "APPROVED" }
        assertEquals(1, model.discoverScheduledCirclesUIFlow.value.data.single { it.id == circle }.rsvpCount)
        model.fetchRsvpdAudioCircles()
        awaitUntil { !model.rsvpdAudioCirclesUIFlow.value.isLoading && model.rsvpdAudioCirclesUIFlow.value.data.isNotEmpty() }
        assertEquals(listOf("Ghazal night"), model.rsvpdAudioCirclesUIFlow.value.data.map { it.name })

        // The host sees it among their own scheduled circles, with the listener's RSVP counted.
        signIn(host)
        model.fetchScheduledAudioCircles()
        awaitUntil { model.scheduledAudioCirclesUIFlow.value.data.any { it.id == circle } }
        val mine = model.scheduledAudioCirclesUIFlow.value.data.single { it.id == circle }
        assertTrue(mine.isModerator)
        assertEquals(1, mine.rsvpCount)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
