package com.galbenia.dallalia.audiocircle

import android.content.Context
import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.SocialHost
import com.galbenia.dallalia.applyDallaLiaConfig
import com.galbenia.dallalia.common.constants.AudioCircleStatus
import com.galbenia.dallalia.core.di.NetworkModule
import com.galbenia.dallalia.core.network.AppSourceInterceptor
import com.galbenia.dallalia.core.network.AuthInterceptor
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
import com.galbenia.dallalia.features.audioCircle.domain.GetDiscoverScheduledCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.domain.LiveAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.domain.RsvpdAudioCirclesUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.MiniPlayerInfo
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndAudioCircleUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.EndOrLeaveActiveCircleOnLogoutUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.createAudioCircle.domain.CreateAudioCircleUseCase
import io.livekit.android.events.RoomEvent
import io.livekit.android.room.participant.RemoteParticipant
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubserver.AudioCircleEndpoints
import stubserver.SocialEndpoints
import stubserver.SocialOnboardingEndpoints
import stubserver.StubServer
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlinx.coroutines.runBlocking

/** Audio circles through the app's repository and use cases, against the stand-in backend. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class AudioCircleTest {
    private lateinit var storage: KeystoreSecureStorage
    private lateinit var auth: AuthInterceptor
    private lateinit var repository: AudioCircleRepository
    private lateinit var context: Context
    private lateinit var userSession: UserSession
    private lateinit var host: SocialEndpoints.Session
    private lateinit var listener: SocialEndpoints.Session
    private lateinit var base: String
    private var published: Int? = null

    @get:Rule
    val compose = createEmptyComposeRule()
    private val ui = SocialHost(compose)

    @Before
    fun setUp() {
        base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        host = social.signUp("Sara Malik", "sara")
        listener = social.signUp("Omar Farooq", "omar")
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")
        context = ApplicationProvider.getApplicationContext()
        storage = KeystoreSecureStorage(context)
        userSession = UserSession(storage)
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
    }

    private fun signIn(session: SocialEndpoints.Session) {
        storage.save("accessToken", session.accessToken)
        storage.save("refreshToken", session.refreshToken)
        auth.invalidateTokenCache()
    }

    private fun <T> ok(result: ApiResult<T>): T {
        assertTrue("call failed: $result", result is ApiResult.Success)
        return (result as ApiResult.Success).data
    }

    private fun create(title: String, startsIn: Long? = null, category: Int? = null, private: Boolean = false) = runBlocking {
        signIn(host)
        val start = startsIn?.let { Instant.now().plus(it, ChronoUnit.HOURS).truncatedTo(ChronoUnit.SECONDS).toString() }
        CreateAudioCircleUseCase(repository)(
            CreateAudioCircleRequest(title = title, description = "", isPrivate = private, allowChat = true, scheduledStart = start, categories = listOfNotNull(category)),
        )
    }

    @Test
    fun liveCircleIsListedAsHappeningNow() {
        val created = ok(create("Evening jazz talk"))
        assertEquals("LIVE", created.status)
        signIn(listener)
        val live = ok(runBlocking { LiveAudioCircleUseCase(repository)() }).data.orEmpty()
        val circle = live.first { it.id == created.id }
        assertEquals(AudioCircleStatus.LIVE, circle.status)
        assertEquals("Sara Malik", circle.hostName)
        assertEquals(1, circle.participantsCount)
    }

    @Test
    fun scheduledCircleIsDiscoveredAndPastStartIsRefused() {
        val created = ok(create("Sunday book club", startsIn = 24))
        assertEquals("SCHEDULED", created.status)
        signIn(listener)
        val upcoming = ok(runBlocking { GetDiscoverScheduledCirclesUseCase(repository)() }).data
        assertEquals("Sunday book club", upcoming.first { it.id == created.id.toString() }.name)

        val refused = create("Yesterday's talk", startsIn = -1)
        assertTrue(refused is ApiResult.Error && refused.code == 400)
    }

    @Test
    fun rsvpFromTheCategoryList() {
        val poetry = SocialOnboardingEndpoints.of(StubServer.get()).publishInterest("Ghazal Poetry").also { published = it }
        val scheduled = ok(create("Poetry hour", startsIn = 2, category = poetry)).id!!
        ok(create("Open mic", category = poetry))
        // the audio tab's category opens its list, where the scheduled circle takes an RSVP
        ui.open(listener, base)
        ui.tap("Audio")
        ui.tapInRow("Ghazal Poetry")
        ui.awaitUntil { ui.shown("Poetry hour") && ui.shown("Open mic") }
        ui.tap("RSVP")
        ui.awaitUntil { ui.shown("I'm attending") }
        auth.invalidateTokenCache() // the session the app keeps now
        assertEquals(listOf(scheduled.toString()), ok(runBlocking { RsvpdAudioCirclesUseCase(repository)() }).scheduled.map { it.id })
    }

    @After
    fun closeScreens() {
        ui.close()
        published?.let { SocialOnboardingEndpoints.of(StubServer.get()).withdrawInterest(it) }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun joiningALiveCircleGivesARoomToken() {
        val live = ok(create("Cricket chat")).id!!
        val scheduled = ok(create("Later chat", startsIn = 3)).id!!
        signIn(listener)
        val join = JoinAudioCircleUseCase(repository)
        val joined = ok(runBlocking { join(live) })
        assertEquals("JOINED", joined.status)
        assertNotNull(joined.token)
        assertTrue(joined.livekitUrl!!.startsWith("ws://127.0.0.1"))
        assertEquals(listOf(host.userId, listener.userId), AudioCircleEndpoints.of(StubServer.get()).participantsOf(live))

        val early = runBlocking { join(scheduled) }
        assertTrue(early is ApiResult.Error && early.code == 400)

        // a private circle's picked co-host joins with a co-host's token, its invitee without a request; anyone else asks
        val social = SocialEndpoints.of(StubServer.get())
        val invitee = social.signUp("Hina Baig", "hina")
        val other = social.signUp("Bilal Shah", "bilal")
        signIn(host)
        val private = ok(runBlocking {
            CreateAudioCircleUseCase(repository)(CreateAudioCircleRequest(title = "Cousins call", description = "", isPrivate = true,
                allowChat = true, inviteUserIds = listOf(invitee.userId), coHostUserIds = listOf(listener.userId)))
        }).id!!
        signIn(listener)
        assertEquals("Co-host", LiveKitRoomManager(context).extractRoleFromTokenMetadata(ok(runBlocking { join(private) }).token!!))
        signIn(invitee)
        assertEquals("JOINED", ok(runBlocking { join(private) }).status)
        signIn(other)
        assertEquals("PENDING", ok(runBlocking { join(private) }).status)
        assertEquals(listOf(host.userId, listener.userId, invitee.userId), AudioCircleEndpoints.of(StubServer.get()).participantsOf(private))
    }

    /** Joins the room with the backend's token, as the live screen does, and shows the mini-player. */
    private fun enterRoom(manager: LiveKitRoomManager, circleId: Int, token: String, url: String) = runBlocking {
        manager.connect(url, token)
        val moderator = manager.extractRoleFromTokenMetadata(token) == "Moderator"
        manager.setMiniPlayerInfo(MiniPlayerInfo(circleId, "circle", "Sara Malik", null, moderator, token, url))
    }

    @Test
    fun listenerLeavesTheRoomAndHostLeavingEndsTheCircle() {
        val created = ok(create("Late night radio"))
        val live = created.id!!
        val hostRoom = LiveKitRoomManager(context)
        enterRoom(hostRoom, live, created.token!!, created.livekitUrl!!)
        assertTrue(hostRoom.isLocalCurrentlyHost.value)

        signIn(listener)
        val joined = ok(runBlocking { JoinAudioCircleUseCase(repository)(live) })
        val room = LiveKitRoomManager(context)
        enterRoom(room, live, joined.token!!, joined.livekitUrl!!)
        assertTrue(room.isConnected())
        val me = room.participants.value.single { it.isLocal }
        assertEquals(listener.userId.toString(), me.identity)
        assertTrue(me.isMuted)
        assertFalse(room.isLocalCurrentlyHost.value)

        val endAsListener = EndAudioCircleUseCase(repository)
        runBlocking { EndOrLeaveActiveCircleOnLogoutUseCase(room, endAsListener)() }
        assertFalse(room.isConnected())
        assertNull(room.miniPlayerInfo.value)
        assertEquals("LIVE", ok(runBlocking { GetAudioCircleDetailUseCase(repository)(live) }).status?.name)

        signIn(host)
        runBlocking { EndOrLeaveActiveCircleOnLogoutUseCase(hostRoom, EndAudioCircleUseCase(repository))() }
        assertFalse(hostRoom.isConnected())
        assertEquals("ENDED", ok(runBlocking { GetAudioCircleDetailUseCase(repository)(live) }).status?.name)
    }

    @Test
    fun aListenerTakesModerationSignalsOnlyFromTheHost() {
        val live = ok(create("Open mic night")).id!!
        signIn(listener)
        val joined = ok(runBlocking { JoinAudioCircleUseCase(repository)(live) })
        val manager = LiveKitRoomManager(context)
        enterRoom(manager, live, joined.token!!, joined.livekitUrl!!)
        manager.setHostIdentity(host.userId.toString())
        fun signal(from: String, topic: String, target: String) = manager.room!!.events.postEvent(RoomEvent.DataReceived(manager.room!!,
            JSONObject().put("type", topic).put("identity", target).toString().toByteArray(), RemoteParticipant(from), topic))
        fun await(done: () -> Boolean) {
            val end = System.currentTimeMillis() + 10_000
            while (!done() && System.currentTimeMillis() < end) Thread.sleep(20)
            assertTrue("timed out", done())
        }
        // The host's signals go through; another listener naming themselves host is ignored.
        await { signal(host.userId.toString(), "make-co-host", listener.userId.toString()); manager.isLocalCoHost.value }
        signal("424242", "moderator-changed", "424242")
        signal(host.userId.toString(), "remove-co-host", listener.userId.toString())
        await { !manager.isLocalCoHost.value }
        assertEquals(host.userId.toString(), manager.hostIdentity.value)
        manager.disconnect()
    }

    @Test
    fun hostCreatesACircleAndStartsItFromTheSuccessScreen() {
        SocialOnboardingEndpoints.of(StubServer.get()).publishInterest("Radio Plays").also { published = it }
        ui.open(host, base)
        ui.tap("Audio")
        ui.tap("Create")
        ui.tap("Start now")
        ui.tap("Next")
        ui.tap("Open Audio Circle")
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("Dawn radio hour")
        ui.tap("Radio Plays")
        ui.tap("Next")
        ui.tap("Public Circle")
        ui.tap("Next")
        ui.awaitUntil { ui.shown("Your audio circle is ready") }
        ui.tap("Start room")
        val circle = ok(runBlocking { LiveAudioCircleUseCase(repository)() }).data.orEmpty().single { it.name == "Dawn radio hour" }.id
        ui.awaitUntil { ui.shown("Speakers") && ui.shown("Moderator") }
        assertEquals(listOf(host.userId), AudioCircleEndpoints.of(StubServer.get()).participantsOf(circle))
    }

    @Test
    fun hostApprovesAJoinRequestOnTheJoinRequestsScreen() {
        val circle = ok(create("Family talk", startsIn = 2, private = true)).id!!
        signIn(listener)
        ok(runBlocking { RsvpAudioCircleUseCase(repository)(circle, true) })
        assertEquals(listOf(listener.userId), AudioCircleEndpoints.of(StubServer.get()).pendingOf(circle))
        // the host's scheduled private circle on the audio tab's "Your circles" opens its join requests
        ui.open(host, base)
        ui.tap("Audio")
        ui.tap("Your circles")
        ui.tap("Join requests")
        ui.tap("Approve")
        ui.awaitUntil { AudioCircleEndpoints.of(StubServer.get()).pendingOf(circle).isEmpty() }

        auth.invalidateTokenCache() // the host's session the app keeps now; the host's join starts the circle
        ok(runBlocking { JoinAudioCircleUseCase(repository)(circle) })
        signIn(listener)
        assertEquals("JOINED", ok(runBlocking { JoinAudioCircleUseCase(repository)(circle) }).status)
    }

    @Test
    fun aPrivateCircleTappedOnTheAudioTabAsksToJoin() {
        signIn(host)
        val circle = ok(runBlocking {
            CreateAudioCircleUseCase(repository)(CreateAudioCircleRequest(title = "Cousins chat", description = "", isPrivate = true, allowChat = true))
        }).id!!
        ui.open(listener, base)
        ui.tap("Audio")
        ui.tap("Cousins chat")
        ui.awaitUntil { ui.shown("Private audio circle") }
        ui.tap("Request to join")
        ui.awaitUntil { listener.userId in AudioCircleEndpoints.of(StubServer.get()).pendingOf(circle) }

        // once the host approves, the circle's details say so and the requester's tap opens the circle
        signIn(host)
        val request = ok(runBlocking { repository.getJoinRequests(circle) }).single()
        ok(runBlocking { repository.approveRejectJoinRequest(circle, request.id, "APPROVE") })
        signIn(listener)
        ui.tap("Cousins chat")
        ui.tap("Join circle")
        ui.awaitUntil { listener.userId in AudioCircleEndpoints.of(StubServer.get()).participantsOf(circle) && ui.shown("Speakers") }
    }
}
