package com.galbenia.dallalia

import android.app.Application
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import com.galbenia.dallalia.core.notification.DallaLiaNotification
import com.galbenia.dallalia.core.notification.DallaLiaNotificationBadgeManager
import com.galbenia.dallalia.core.notification.DallaLiaNotificationHandler
import com.galbenia.dallalia.core.notification.DallaLiaNotificationRouter
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeoutOrNull
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** Social push notifications and deep links, as the activity hands them to the router. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SocialNotificationTest {
    private val router = DallaLiaNotificationRouter(
        DallaLiaNotificationBadgeManager(ApplicationProvider.getApplicationContext()),
    )

    private fun pending() = runBlocking { withTimeoutOrNull(500) { router.notifications.first() } }

    @Test
    fun pushPayloadOpensCommentsOfThePost() {
        val payload = Base64.encodeToString(
            """{"type":"comment_on_post","post_id":"62"}""".toByteArray(), Base64.NO_WRAP,
        )
        assertTrue(DallaLiaNotificationHandler.handleNotificationPayload(payload, router))
        assertEquals(DallaLiaNotification.Comments(62, 0), pending())
        router.consumeNotification()
        assertNull(pending())
    }

    @Test
    fun deepLinkOpensProfileAndRepeatFromBusIsDropped() {
        val link = "https://social.example/social/profile/7"
        assertTrue(DallaLiaNotificationHandler.handleDeepLink(link, router))
        assertEquals(DallaLiaNotification.UserProfile(7), pending())
        router.consumeNotification()
        // The same link arriving again from the bus right away is a duplicate.
        assertFalse(DallaLiaNotificationHandler.handleDeepLink(link, router, fromBus = true))
        assertNull(pending())
    }

    @Test
    fun unknownPushTypeIsNotRouted() {
        val payload = Base64.encodeToString("""{"type":"appeal_reviewed"}""".toByteArray(), Base64.NO_WRAP)
        assertFalse(DallaLiaNotificationHandler.handleNotificationPayload(payload, router))
        assertNull(pending())
    }
}
