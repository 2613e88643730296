package com.galbenia.jazzworld.usecase.splash

import android.app.Application
import android.content.Intent
import android.net.Uri
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.utils.AppStateHolder
import com.galbenia.jazzworld.utils.DashboardCallbacks
import config.AppConfig
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The app opened on a link with a stored session: the main screen opens on what the link asked for. */
@RunWith(RobolectricTestRunner::class)
class DeepLinkRoutingTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() = TestSession.signOut()

    private fun openOn(link: String): Intent? {
        TestSession.signIn("03001234567")
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link)).setClass(app, SplashActivity::class.java)
        val splash = Robolectric.buildActivity(SplashActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        return shadowOf(splash).nextStartedActivity
    }

    @Test
    fun deepLinkOpensMainOnTheLinkedScreen() {
        val next = openOn("https://example.com/link/recharge")
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        val request = AppStateHolder.getInstance().objSearchModelRequest
        assertEquals(AppConfig.SEARCH_TYPE_DEEP_LINK, request?.searchType)
        assertEquals("recharge", request?.searchKeyword)
    }

    @Test
    fun inviteLinkKeepsTheInviteCode() {
        val next = openOn("https://example.com/invite/ABC123")
        assertEquals(MainActivity::class.java.name, next?.component?.className)
        assertEquals("ABC123", DashboardCallbacks.getString(app, DashboardCallbacks.PreferenceKeys.INVITE_CODE))
    }
}
