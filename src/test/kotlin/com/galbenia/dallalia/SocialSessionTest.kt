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
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.security.KeystoreSecureStorage
import com.galbenia.dallalia.core.session.UserSession
import com.galbenia.dallalia.entity.ApiResult
import com.galbenia.dallalia.features.user.data.UserRepository
import com.galbenia.dallalia.features.user.domain.GetUserProfileUseCase
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubserver.SocialEndpoints
import stubserver.StubServer

/**
 * The session the host app hands over: the profile call the activity makes for the notification
 * badge, with an access token the server no longer takes, so the stored refresh token is used.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialSessionTest {
    @Test
    fun expiredAccessTokenIsRefreshedAndProfileFillsTheBadge() {
        val base = StubServer.start()
        val social = SocialEndpoints.of(StubServer.get())
        val session = social.signUp("Amina Khan", "amina")
        social.notify(session.userId)
        social.notify(session.userId)
        applyDallaLiaConfig(base, "", "", "http://placeholder.invalid/")

        val context = ApplicationProvider.getApplicationContext<Context>()
        val storage = KeystoreSecureStorage(context)
        storage.save("accessToken", "expired")
        storage.save("refreshToken", session.refreshToken)
        val userSession = UserSession(storage)
        val coordinator = TokenRefreshCoordinator(
            NetworkModule.provideTokenRefreshApi(AppSourceInterceptor(), BaseUrlRewritingInterceptor()),
            storage,
        )
        val retrofit = NetworkModule.provideRetrofit(
            AppSourceInterceptor(),
            NetworkModule.provideAuthInterceptor(storage, coordinator, ForbiddenEventBus(), UnauthorizedEventBus(), userSession),
            GuestWriteBlockingInterceptor(userSession, GuestPromptEventBus()),
            NetworkModule.provideNetworkConnectionInterceptor(context),
            BaseUrlRewritingInterceptor(),
        )
        val getProfile = GetUserProfileUseCase(UserRepository(NetworkModule.provideUserApi(retrofit)))
        val badge = DallaLiaNotificationBadgeManager(context)

        val result = runBlocking { getProfile() }

        assertTrue("profile call failed: $result", result is ApiResult.Success)
        val profile = (result as ApiResult.Success).data
        assertEquals(session.userId, profile.id)
        badge.setUnreadCount(profile.unseenNotificationsCount ?: 0)
        assertEquals(2, badge.unreadCount.value)
        assertNotEquals("expired", storage.get("accessToken"))
        assertNotEquals(session.refreshToken, storage.get("refreshToken"))
    }
}
