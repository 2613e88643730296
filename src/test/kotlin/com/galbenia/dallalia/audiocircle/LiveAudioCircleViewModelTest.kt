package com.galbenia.dallalia.audiocircle

import android.app.Application
import android.os.Looper
import androidx.lifecycle.SavedStateHandle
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
import com.galbenia.dallalia.features.audioCircle.ui.viewmodel.LiveAudioCircleViewModel
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import io.livekit.android.events.RoomEvent
import kotlinx.coroutines.runBlocking
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AudioCircleEndpoints
import stubserver.SocialEndpoints
import stubserver.StubServer

/** The live room's view model joins a live circle from the stand-in backend, chats in it and ends it. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LiveAudioCircleViewModelTest {

    @Test
    fun hostJoinsTheLiveCircleChatsAndLeavingEndsIt() {
        val base = StubServer.start()
        val host = SocialEndpoints.of(StubServer.get()).signUp("Nadia Khan", "nadia")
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
        storage.save("accessToken", host.accessToken)
        storage.save("refreshToken", host.refreshToken)
        auth.invalidateTokenCache()
        userSession.setProfile(UserProfileData(host.userId, "Nadia Khan", "nadia", null, null))
        val circles = AudioCircleRepository(retrofit.create(AudioCircleApi::class.java), context)
        val rooms = AudioCircleRoomRepository(retrofit.create(AudioCircleRoomApi::class.java))
        val created = runBlocking {
            CreateAudioCircleUseCase(circles)(CreateAudioCircleRequest(title = "Tea time talk", description = "", allowChat = true))
        }
        val circle = (created as ApiResult.Success).data
        val id = circle.id!!

        val room = LiveKitRoomManager(context)
        val vm = LiveAudioCircleViewModel(
            SavedStateHandle(
                mapOf(
                    "audioCircleId" to id, "token" to circle.token!!, "livekitUrl" to circle.livekitUrl!!,
                    "isModerator" to true, "hostName" to "Nadia Khan", "circleName" to "Tea time talk",
                ),
            ),
            room,
            EndAudioCircleUseCase(circles),
            JoinAudioCircleUseCase(circles),
            GetAudioCircleDetailUseCase(circles),
            GetJoinRequestsUseCase(circles),
            ApproveAllJoinRequestsUseCase(circles),
            ApproveRejectJoinRequestUseCase(circles),
            rooms,
            userSession,
            DallaLiaNotificationRouter(DallaLiaNotificationBadgeManager(context)),
            NetworkConnectivityObserver(context),
        )
        vm.connectToRoom()
        awaitUntil { vm.uiState.value.isConnected && vm.currentHostInfo.value.identity == host.userId.toString() }
        assertEquals(host.userId.toString(), vm.uiState.value.participants.single { it.isLocal }.identity)
        assertTrue(vm.uiState.value.isMicButtonEnabled)
        assertEquals(id, room.miniPlayerInfo.value?.audioCircleId)

        vm.sendMessage("Welcome, everyone")
        awaitUntil { vm.uiState.value.chatMessages.any { it.message == "Welcome, everyone" && it.serverId != null } }
        val stored = (runBlocking { rooms.getMessages(id) } as ApiResult.Success).data.data
        assertEquals(listOf("Welcome, everyone"), stored.map { it.content })

        // A listener in the room may not mute anyone; the host mutes them, then removes them, and they can't join again.
        val listener = SocialEndpoints.of(StubServer.get()).signUp("Imran Ali", "imran_live")
        fun act(as_: SocialEndpoints.Session, what: () -> ApiResult<*>): ApiResult<*> {
            storage.save("accessToken", as_.accessToken)
            auth.invalidateTokenCache()
            return what().also { storage.save("accessToken", host.accessToken); auth.invalidateTokenCache() }
        }
        assertTrue(act(listener) { runBlocking { JoinAudioCircleUseCase(circles)(id) } } is ApiResult.Success)
        val refused = act(listener) { runBlocking { rooms.muteParticipant(id, host.userId, true) } }
        assertTrue(refused is ApiResult.Error && refused.code == 403)
        vm.muteParticipant(listener.userId.toString(), true)
        awaitUntil { AudioCircleEndpoints.of(StubServer.get()).mutedIn(id) == listOf(listener.userId) }
        vm.showRemoveFromCircleDialog(listener.userId.toString())
        vm.confirmRemoveFromCircle()
        awaitUntil { AudioCircleEndpoints.of(StubServer.get()).removedFrom(id) == listOf(listener.userId) }
        assertEquals(listOf(host.userId), AudioCircleEndpoints.of(StubServer.get()).participantsOf(id))
        assertTrue(act(listener) { runBlocking { JoinAudioCircleUseCase(circles)(id) } } is ApiResult.Error)

        // The server's removal signal naming the listener leaves the host in the room.
        fun signal(json: JSONObject) = room.room!!.events.postEvent(RoomEvent.DataReceived(room.room!!, json.toString().toByteArray(), null, json.getString("type")))
        signal(JSONObject().put("type", "remove-participant").put("identity", listener.userId.toString()))
        signal(JSONObject().put("type", "chat").put("message", "Still here"))
        awaitUntil { vm.uiState.value.chatMessages.any { it.message == "Still here" } }
        assertFalse(vm.uiState.value.showRemovedFromCircleDialog)

        // The host leaving ends the circle for everyone.
        vm.onEndCallClick()
        assertTrue(vm.uiState.value.showDisconnectDialog)
        vm.confirmDisconnect()
        awaitUntil { !room.isConnected() && room.miniPlayerInfo.value == null }
        awaitUntil { (runBlocking { GetAudioCircleDetailUseCase(circles)(id) } as ApiResult.Success).data.status?.name == "ENDED" }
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
