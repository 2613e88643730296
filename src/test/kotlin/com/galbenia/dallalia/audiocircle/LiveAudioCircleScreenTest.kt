package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.content.ComponentName
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.R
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
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserProfileData
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.data.model.CreateAudioCircleRequest
import com.galbenia.dallalia.features.audioCircle.data.remote.AudioCircleApi
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.AudioCircleRoomRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.remote.AudioCircleRoomApi
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveAllJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.ApproveRejectJoinRequestUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetJoinRequestsUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.ui.components.ComposableSingletonsJoinedUsersSheetKt
import com.galbenia.dallalia.features.audioCircle.ui.LiveAudioCircleScreenRoute
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.ExternalResource
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * A listener opens the live room of a circle the stand-in serves, sees its speakers and listeners, writes in the
 * full-screen chat, and leaves.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp")
class LiveAudioCircleScreenTest {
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

    @After
    fun idle() {
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun listenerOpensTheLiveRoomSeesThemselvesAmongListenersChatsAndLeaves() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val host = social.signUp("Hina Qureshi", "hinaq")
        val listener = social.signUp("Bilal Rana", "bilalr")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        val context = ApplicationProvider.getApplicationContext<Application>()
        val storage = KeystoreSecureStorage(context)
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()),
            storage,
        )
        val auth = NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession)
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            auth,
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context),
            BaseUrlRewritingInterceptor(),
        )
        fun signIn(s: SocialEndpoints.Session) {
            storage.save("accessToken", s.accessToken)
            storage.save("refreshToken", s.refreshToken)
            auth.invalidateTokenCache()
        }
        val circles = AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), context)
        signIn(host)
        val circle = (runBlocking {
            CreateAudioCircleUseCase(circles)(CreateAudioCircleRequest(title = "Monsoon stories", description = "", allowChat = true))
        } as ApiResult.Success).data
        val id = circle.id!!

        signIn(listener)
        userSession.setProfile(UserProfileData(listener.userId, "Bilal Rana", "bilalr", null, null))
        val joined = (runBlocking { JoinAudioCircleUseCase(circles)(id) } as ApiResult.Success).data
        val vm = LiveAudioCircleViewModel(
            SavedStateHandle(
                mapOf(
                    "audioCircleId" to id, "token" to joined.token!!, "livekitUrl" to joined.livekitUrl!!,
                    "isModerator" to false, "hostName" to "Hina Qureshi", "circleName" to "Monsoon stories",
                    "hostId" to host.userId,
                ),
            ),
            LiveKitRoomManager(context),
            EndAudioCircleUseCase(circles),
            JoinAudioCircleUseCase(circles),
            GetAudioCircleDetailUseCase(circles),
            GetJoinRequestsUseCase(circles),
            ApproveAllJoinRequestsUseCase(circles),
            ApproveRejectJoinRequestUseCase(circles),
            AudioCircleRoomRepository(retrofit.create(AudioCircleRoomApi::class.java)),
            userSession,
            DallaLiaNotificationRouter(DallaLiaNotificationBadgeManager(context)),
            NetworkConnectivityObserver(context),
        )
        var left = false
        compose.setContent {
            LiveAudioCircleScreenRoute(
                onNavigateBack = { left = true },
                onNavigateToRoleChange = { _, _ -> },
                onNavigateToProfile = { _, _, _, _ -> },
                viewModel = vm,
            )
        }

        // The stand-in room server carries no media or remote peers: the listener sees the room with
        // themselves under the listeners, below the (empty) speakers.
        awaitUntil { vm.uiState.value.isConnected && vm.uiState.value.participants.isNotEmpty() }
        val me = vm.uiState.value.participants.single()
        assertEquals(listener.userId.toString(), me.identity)
        assertTrue(me.isLocal && !me.canPublish)
        awaitUntil { compose.onAllNodes(hasText(me.name ?: me.identity)).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(compose.onAllNodes(hasText("Monsoon stories")).fetchSemanticsNodes().isNotEmpty())
        val speakersTop = compose.onNodeWithText(context.getString(R.string.speakers)).fetchSemanticsNode().boundsInRoot.top
        val listenersTop = compose.onNodeWithText(context.getString(R.string.listeners)).fetchSemanticsNode().boundsInRoot.top
        val meTop = compose.onNodeWithText(me.name ?: me.identity).fetchSemanticsNode().boundsInRoot.top
        assertTrue(speakersTop < listenersTop && listenersTop < meTop)

        // The chat button opens the full-screen chat; a message sent there goes to the stand-in and shows in it.
        compose.mainClock.advanceTimeBy(600)
        compose.onNodeWithContentDescription(context.getString(R.string.chat)).performClick()
        awaitUntil { compose.onAllNodes(hasText(context.getString(R.string.live_chat))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasSetTextAction()).performTextInput("Salaam from the listeners")
        compose.onNodeWithContentDescription("Send").performClick()
        awaitUntil { compose.onAllNodes(hasText("Salaam from the listeners")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("Salaam from the listeners", vm.uiState.value.chatMessages.single().message)
        compose.onNodeWithContentDescription(context.getString(R.string.back)).performClick()
        awaitUntil { !vm.uiState.value.showFullScreenMessages }

        // Leaving asks first, then disconnects and navigates back.
        compose.onNodeWithContentDescription(context.getString(R.string.leave_circle)).performClick()
        awaitUntil { compose.onAllNodes(hasText(context.getString(R.string.confirm))).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText(context.getString(R.string.confirm)).performClick()
        awaitUntil { left }
    }

    @Test
    fun theJoinedUsersSheetsSharedMenuRowsShowTheirLabels() {
        compose.setContent {
            Column {
                ComposableSingletonsJoinedUsersSheetKt.lambda_1(currentComposer, 0)
                ComposableSingletonsJoinedUsersSheetKt.lambda_2(currentComposer, 0)
                ComposableSingletonsJoinedUsersSheetKt.lambda_3(currentComposer, 0)
            }
        }
        compose.onNodeWithText("Make Co-host").assertExists()
        compose.onNodeWithText("Remove Co-host").assertExists()
        compose.onNodeWithText("Remove from circle").assertExists()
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
