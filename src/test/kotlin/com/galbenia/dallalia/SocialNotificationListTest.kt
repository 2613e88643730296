package com.galbenia.dallalia

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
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
import com.galbenia.dallalia.core.event.AudioCircleStatusEventBus
import com.galbenia.dallalia.core.network.NetworkConnectivityObserver
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.data.domain.FollowUserUseCase
import com.galbenia.dallalia.data.remote.FeedRepository
import com.galbenia.dallalia.features.audioCircle.data.AudioCircleRepository
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.data.livekit.LiveKitRoomManager
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.GetAudioCircleDetailUseCase
import com.galbenia.dallalia.features.audioCircle.liveaudiocircle.domain.JoinAudioCircleUseCase
import com.galbenia.dallalia.features.notifications.data.NotificationRepository
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationNavigationEvent
import com.galbenia.dallalia.features.notifications.ui.viewmodel.NotificationViewModel
import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.robolectric.Shadows.shadowOf
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The notifications screen's list: a new follower shows up unread under today; tapping it opens
 * the follower's profile and reads it, which clears the badge and the profile's unseen count.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialNotificationListTest {

    @Test
    fun newFollowerIsListedUnreadUntilOpened() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val me = social.signUp("Sana Malik", "sana_n")
        val follower = social.signUp("Tariq Aziz", "tariq_n")
        social.follow(follower.userId, me.userId)
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", me.accessToken)
        storage.save("refreshToken", me.refreshToken)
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
        val profile = GetUserProfileUseCase(UserRepository(NetworkModule.provideUserApi(retrofit)))
        val badge = DallaLiaNotificationBadgeManager(context)
        badge.setUnreadCount((runBlocking { profile() } as ApiResult.Success).data.unseenNotificationsCount ?: 0)
        val circles = AudioCircleRepository(NetworkModule.provideAudioCircleApi(retrofit), context)
        val vm = NotificationViewModel(
            NotificationRepository(NetworkModule.provideNotificationApi(retrofit)),
            FollowUserUseCase(FeedRepository(NetworkModule.provideFeedApi(retrofit))),
            JoinAudioCircleUseCase(circles), GetAudioCircleDetailUseCase(circles), badge, AudioCircleStatusEventBus(),
            LiveKitRoomManager(context), NetworkConnectivityObserver(context), userSession, GuestPromptEventBus(),
        )
        val events = mutableListOf<NotificationNavigationEvent>()
        val collecting = CoroutineScope(Dispatchers.Unconfined).launch { vm.navigationEvent.collect { events += it } }

        awaitUntil { vm.uiState.value.notifications.isNotEmpty() }
        val item = vm.uiState.value.notifications.single()
        assertEquals("follow", item.type)
        assertEquals("Tariq Aziz", item.data?.displayName)
        assertEquals(false, item.isRead)
        assertEquals("Today", vm.uiState.value.groupedNotifications.single().title)
        assertEquals(1, badge.unreadCount.value)

        vm.onNotificationClick(item)
        awaitUntil { unseen(profile) == 0 }
        assertEquals(listOf<NotificationNavigationEvent>(NotificationNavigationEvent.NavigateToUserProfile(follower.userId)), events)
        assertEquals(0, unseen(profile))
        assertEquals(0, badge.unreadCount.value)
        assertTrue(vm.uiState.value.notifications.single().isRead)
        collecting.cancel()
    }

    private fun awaitUntil(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun unseen(profile: GetUserProfileUseCase): Int? =
        (runBlocking { profile() } as ApiResult.Success).data.unseenNotificationsCount
}
