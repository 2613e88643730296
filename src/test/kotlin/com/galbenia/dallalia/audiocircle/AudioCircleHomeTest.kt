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
import java.util.concurrent.CompletableFuture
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

/** The audio-circle home's view model: discover lists and the join flow, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCircleHomeTest {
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
        host = social.signUp("Sara Malik", "sara")
        listener = social.signUp("Omar Farooq", "omar")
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

    private fun create(title: String, private: Boolean = false): Int = runBlocking {
        signIn(host)
        val result = CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", isPrivate = private, allowChat = true),
        )
        (result as ApiResult.Success).data.id!!
    }

    private fun loadDiscover() {
        signIn(listener)
        model.loadDiscoverInitial()
        awaitUntil { !model.discoverInitialLoad.value }
    }

    @Test
    fun joiningAPublicLiveCircleFromDiscoverOpensTheLiveRoom() {
        val live = create("Evening jazz talk")
        loadDiscover()
        val circle = model.liveAudioCirclesUIFlow.value.data.single { it.id == live }
        assertEquals("Sara Malik", circle.hostName)

        model.onCircleTapped(circle)
        assertTrue(model.joinFlowState.value.showJoinDialog)
        assertEquals("Evening jazz talk", model.joinFlowState.value.selectedCircleName)

        val event = CompletableFuture<AudioCircleNavigationEvent>()
        Thread { runBlocking { event.complete(model.navigationEvent.first()) } }.start()
        model.joinCircle()
        awaitUntil { event.isDone }
        val go = event.get() as AudioCircleNavigationEvent.NavigateToLiveAudioCircle
        assertEquals(live, go.audioCircleId)
        assertTrue(go.token.isNotBlank())
        assertFalse(go.isModerator)
        assertEquals("JOINED", model.liveAudioCirclesUIFlow.value.data.single { it.id == live }.membershipStatus)

        // The host ends it: a pull-to-refresh moves it to the past circles, and it is among the listener's own.
        signIn(host)
        assertTrue(runBlocking { EndAudioCircleUseCase(repository)(live) } is ApiResult.Success)
        signIn(listener)
        model.onRefreshDiscover()
        awaitUntil { !model.isDiscoverRefreshing.value }
        assertTrue(model.liveAudioCirclesUIFlow.value.data.none { it.id == live })
        assertEquals(live.toString(), model.pastAudioCirclesUIFlow.value.data.first().id)
        model.loadYourCirclesInitial()
        awaitUntil { !model.yourCirclesInitialLoad.value }
        assertEquals(listOf("Evening jazz talk"), model.yourPastAudioCirclesUIFlow.value.data.map { it.title })
    }

    @Test
    fun aPrivateCircleAsksTheHostAndIsMarkedPending() {
        val live = create("Family talk", private = true)
        loadDiscover()
        val circle = model.liveAudioCirclesUIFlow.value.data.single { it.id == live }

        model.onCircleTapped(circle)
        assertTrue(model.joinFlowState.value.showPrivateJoinDialog)
        assertFalse(model.joinFlowState.value.showJoinDialog)

        val pending = CompletableFuture<Int>()
        Thread { runBlocking { pending.complete(model.pendingCircleEvent.first()) } }.start()
        Thread.sleep(100)
        model.joinCircle()
        awaitUntil { pending.isDone }
        assertEquals(live, pending.get())
        assertFalse(model.joinFlowState.value.showPrivateJoinDialog)
        assertTrue(PendingCircleManager(context).isPending(live))
        // A second tap re-checks with the server: still unanswered, so the dialog shows the pending request.
        model.onCircleTapped(model.liveAudioCirclesUIFlow.value.data.single { it.id == live })
        awaitUntil { model.joinFlowState.value.showPrivateJoinDialog }
        assertTrue(model.joinFlowState.value.isRequestPending)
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
