package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performImeAction
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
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
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleSearchHistoryManager
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchViewModel
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The audio-circle search screen on its view model against the stand-in backend's unified search. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCircleSearchTest {
    // the compose rule's host activity (a library activity the app's manifest does not list)
    @get:Rule(order = 0)
    val hostActivity = object : ExternalResource() {
        override fun before() {
            val app = ApplicationProvider.getApplicationContext<Application>()
            shadowOf(app.packageManager).addActivityIfNotPresent(ComponentName(app, ComponentActivity::class.java))
        }
    }

    @get:Rule(order = 1)
    val compose = createAndroidComposeRule<ComponentActivity>()

    private lateinit var storage: KeystoreSecureStorage
    private lateinit var auth: AuthInterceptor
    private lateinit var repository: AudioCircleRepository
    private lateinit var model: AudioCircleSearchViewModel
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Sadia Mirza", "sadiam")
        listener = social.signUp("Omar Farooq", "omarf")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val context: Context = ApplicationProvider.getApplicationContext()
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
        model = AudioCircleSearchViewModel(
            DiscoverSearchRepository(NetworkModule.provideDiscoverSearchApi(retrofit)), AudioCircleSearchHistoryManager(context),
            JoinAudioCircleUseCase(repository), GetAudioCircleDetailUseCase(repository), CancelAudioCircleUseCase(repository),
            RsvpAudioCircleUseCase(repository), LiveKitRoomManager(context), PendingCircleManager(context), AudioCircleStatusEventBus(),
            userSession, NetworkConnectivityObserver(context), GuestPromptEventBus(), context,
        )
    }

    private fun signIn(session: SocialEndpoints.Session) {
        storage.save("accessToken", session.accessToken)
        storage.save("refreshToken", session.refreshToken)
        auth.invalidateTokenCache()
    }

    private fun create(title: String, scheduledFor: String? = null): Int = runBlocking {
        signIn(host)
        val result = CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", isPrivate = false, allowChat = true, scheduledStart = scheduledFor),
        )
        (result as ApiResult.Success).data.id!!
    }

    @Test
    fun searchingByTitleShowsTheLiveAndScheduledCirclesAndKeepsTheSearch() {
        val live = create("Tabla basics live")
        val scheduled = create("Tabla basics next week",
            scheduledFor = java.time.Instant.now().plusSeconds(7 * 86_400).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
        create("Ghazal evening")
        signIn(listener)
        compose.setContent { AudioCircleSearchScreen(onBack = {}, viewModel = model) }

        compose.onNodeWithTag("audio_circle_search_field").performTextInput("tabla basics")
        compose.onNodeWithTag("audio_circle_search_field").performImeAction()
        awaitUntil { compose.onAllNodes(hasText("Tabla basics live")).fetchSemanticsNodes().isNotEmpty() }

        val state = model.uiState.value
        assertEquals(listOf(live), state.liveCircles.map { it.id })
        assertEquals(listOf(scheduled), state.scheduledCircles.map { it.id })
        assertTrue(state.pastCircles.isEmpty())
        assertTrue(compose.onAllNodes(hasText("Ghazal evening")).fetchSemanticsNodes().isEmpty())
        assertTrue("tabla basics" in state.recentSearches)
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            compose.waitForIdle()
            Thread.sleep(20)
        }
        assertTrue("timed out", done())
    }
}
