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
import com.galbenia.dallalia.features.notifications.data.NotificationRepository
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

/** The notifications list: a new follower shows up unread, and reading it clears the unseen count. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialNotificationListTest {

    @Test
    fun newFollowerIsListedUnreadUntilRead() {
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
        val notifications = NotificationRepository(NetworkModule.provideNotificationApi(retrofit))
        val profile = GetUserProfileUseCase(UserRepository(NetworkModule.provideUserApi(retrofit)))

        val list = runBlocking { notifications.getNotifications(pageSize = 20) }
        assertTrue("list failed: $list", list is ApiResult.Success)
        val item = (list as ApiResult.Success).data.data!!.single()
        assertEquals("follow", item.type)
        assertEquals(follower.userId, item.notifierId)
        assertEquals("Tariq Aziz", item.data?.displayName)
        assertEquals(false, item.isRead)
        assertEquals(1, unseen(profile))

        assertTrue(runBlocking { notifications.markAsRead(item.id) } is ApiResult.Success)
        assertEquals(0, unseen(profile))
    }

    private fun unseen(profile: GetUserProfileUseCase): Int? =
        (runBlocking { profile() } as ApiResult.Success).data.unseenNotificationsCount
}
