package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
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
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.domain.CancelAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleSearchListingScreen
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.AudioCircleSearchListingViewModel
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import com.galbenia.dallalia.features.discover_search.data.DiscoverSearchRepository
import kotlinx.coroutines.runBlocking
import org.junit.After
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

/** The "see all" listing of audio-circle search results: the live section of a query, and joining one of them. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCircleSearchListingTest {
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
    private lateinit var model: AudioCircleSearchListingViewModel
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Nadia Rauf", "nadiar")
        listener = social.signUp("Bilal Aziz", "bilala")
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
        model = AudioCircleSearchListingViewModel(
            DiscoverSearchRepository(NetworkModule.provideDiscoverSearchApi(retrofit)),
            JoinAudioCircleUseCase(repository), GetAudioCircleDetailUseCase(repository), CancelAudioCircleUseCase(repository),
            RsvpAudioCircleUseCase(repository), LiveKitRoomManager(context), PendingCircleManager(context), AudioCircleStatusEventBus(),
            userSession, NetworkConnectivityObserver(context), GuestPromptEventBus(), context,
        )
    }

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun signIn(session: SocialEndpoints.Session) {
        storage.save("accessToken", session.accessToken)
        storage.save("refreshToken", session.refreshToken)
        auth.invalidateTokenCache()
    }

    private fun create(title: String): Int = runBlocking {
        signIn(host)
        val result = CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", isPrivate = false, allowChat = true),
        )
        (result as ApiResult.Success).data.id!!
    }

    @Test
    fun theLiveListingShowsTheQuerysLiveCirclesAndJoiningOneOpensItsRoom() {
        create("Sitar morning raga")
        val evening = create("Sitar evening raga")
        create("Poetry hour")
        signIn(listener)
        var joined: Pair<Int, String>? = null
        compose.setContent {
            AudioCircleSearchListingScreen(
                category = AudioCircleSearchListingViewModel.Category.LIVE,
                query = "sitar",
                onNavigateBack = {},
                onJoinLiveAudioCircle = { id, token, _, _, _, _, _, _, _ -> joined = id to token },
                viewModel = model,
            )
        }
        awaitUntil { compose.onAllNodes(hasText("Sitar evening raga")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals(2, model.uiState.value.liveCircles.size)
        assertTrue(compose.onAllNodes(hasText("Poetry hour")).fetchSemanticsNodes().isEmpty())

        compose.onNodeWithText("Sitar evening raga").performClick()
        awaitUntil { model.joinFlowState.value.showJoinDialog }
        compose.onNodeWithText("Join circle").performClick()
        awaitUntil { joined != null }
        assertEquals(evening, joined!!.first)
        assertTrue(joined!!.second.isNotBlank())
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
