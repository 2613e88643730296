package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.Context
import android.os.Looper
import android.content.ComponentName
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import com.galbenia.dallalia.entity.AudioCircle
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleDiscoverScreen
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleYourCircleScreen
import com.galbenia.dallalia.features.audioCircle.ui.components.ScheduledAudioCircleProfileSection
import org.junit.Rule
import org.junit.rules.ExternalResource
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
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeEntryPoint
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.features.audioCircle.ui.AudioCircleHomeScreen
import dagger.hilt.internal.GeneratedComponent
import dagger.hilt.internal.GeneratedComponentManager
import org.junit.After

/** The audio-circle home's discover and your-circles tabs as screens, on the view model against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AudioCircleScreensTest {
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
    private lateinit var model: AudioCircleViewModel
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session

    @Before
    fun setUp() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Hina Qadri", "hinaq")
        listener = social.signUp("Bilal Aslam", "bilala")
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

    private fun create(title: String, scheduledFor: String? = null, by: SocialEndpoints.Session = host): Int = runBlocking {
        signIn(by)
        val result = CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", isPrivate = false, allowChat = true, scheduledStart = scheduledFor),
        )
        (result as ApiResult.Success).data.id!!
    }

    @Test
    fun aLiveCircleShowsOnDiscoverAndATapHandsItOn() {
        val live = create("Sufi poetry hour")
        signIn(listener)
        var tapped: AudioCircle? = null
        compose.setContent { AudioCircleDiscoverScreen(model = model, onCircleClick = { tapped = it }) }
        awaitUntil { compose.onAllNodes(hasText("Sufi poetry hour")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Hina Qadri").assertExists()

        compose.onAllNodes(hasText("Sufi poetry hour")).onFirst().performScrollTo().performClick()
        assertEquals(live, tapped?.id)
    }

    @Test
    fun aScheduledCircleOnDiscoverHandsOnItsTap() {
        val scheduled = create("Dhrupad week ahead", scheduledFor = java.time.Instant.now().plusSeconds(2 * 86_400).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
        signIn(listener)
        var tapped: AudioCircle? = null
        compose.setContent { AudioCircleDiscoverScreen(model = model, onCircleClick = { tapped = it }) }
        awaitUntil { compose.onAllNodes(hasText("Dhrupad week ahead")).fetchSemanticsNodes().isNotEmpty() }

        compose.onAllNodes(hasText("Dhrupad week ahead")).onFirst().performScrollTo().performClick()
        assertEquals(scheduled, tapped?.id)
    }

    @Test
    fun theHostsScheduledCircleShowsUnderYourCircles() {
        val scheduled = create("Morning raga session", scheduledFor = java.time.Instant.now().plusSeconds(86_400).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
        signIn(host)
        compose.setContent { AudioCircleYourCircleScreen(model = model) }
        awaitUntil { compose.onAllNodes(hasText("Morning raga session")).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(model.scheduledAudioCirclesUIFlow.value.data.any { it.id == scheduled })
    }

    @Test
    fun theScheduledCirclesHeaderUnderYourCirclesOpensViewAll() {
        // another host, so the other tests' host shows on one card only
        val sitarist = SocialEndpoints.of(StubServer.get()).signUp("Nadia Saleem", "nadias")
        create("Evening sitar session", scheduledFor = java.time.Instant.now().plusSeconds(86_400).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString(), by = sitarist)
        var viewAll = false
        compose.setContent { AudioCircleYourCircleScreen(model = model, onAction1 = { viewAll = true }) }
        awaitUntil { compose.onAllNodes(hasText("Evening sitar session")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Scheduled circles").performClick()
        assertTrue(viewAll)
    }

    @Test
    fun theUpcomingCirclesHeaderOnAProfileOpensViewAll() {
        var viewAll = false
        compose.setContent {
            ScheduledAudioCircleProfileSection(
                scheduledCircles = emptyList(), isLoading = false, onStartRoom = {}, onCircleClick = {},
                onViewAllClick = { viewAll = true },
            )
        }
        compose.onNodeWithText("Upcoming circles").performClick()
        assertTrue(viewAll)
    }

    @Test
    @Config(application = BadgeHostApp::class)
    fun theHomeJoinsATappedLiveCircleAndHandsOnItsRoom() {
        // another host, so the other tests' host shows on one card only
        val live = create("Qawwali night", by = SocialEndpoints.of(StubServer.get()).signUp("Kamran Sheikh", "kamrans"))
        signIn(listener)
        var opened: Pair<Int, String>? = null
        var searched = false
        compose.setContent {
            AudioCircleHomeScreen(
                model = model,
                onNavigateToSearch = { searched = true },
                onNavigateToLive = { id, token, _, _, _, _, _, _, _, _, _ -> opened = id to token },
            )
        }
        awaitUntil { compose.onAllNodes(hasText("Qawwali night")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithContentDescription("Search").performClick()
        assertTrue(searched)

        compose.onAllNodes(hasText("Qawwali night")).onFirst().performScrollTo().performClick()
        awaitUntil { model.joinFlowState.value.showJoinDialog }
        compose.onNodeWithText("Join circle").performClick()
        awaitUntil { opened != null }
        assertEquals(live, opened!!.first)
        assertTrue(opened!!.second.isNotBlank())
    }

    @After
    fun idleMainLooper() {
        shadowOf(Looper.getMainLooper()).idle()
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

/** The host app's part that the notification badge reaches through Hilt's entry points, as its component would give it. */
class BadgeHostApp : Application(), GeneratedComponentManager<Any> {
    private val component by lazy {
        val manager = DallaLiaNotificationBadgeManager(this)
        object : DallaLiaNotificationBadgeEntryPoint, GeneratedComponent {
            override fun dallaLiaNotificationBadgeManager() = manager
        }
    }

    override fun generatedComponent(): Any = component
}
