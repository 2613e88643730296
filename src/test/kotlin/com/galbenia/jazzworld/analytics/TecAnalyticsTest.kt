package com.galbenia.jazzworld.analytics

import android.app.Application
import com.galbenia.jazzworld.appmodels.overlay.FullOverlayListItem
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** Events logged through the app's analytics classes reach the analytics SDK. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TecAnalyticsTest {

    @Test
    fun overlayEventReachesFirebaseWithMissingFieldsAsDash() {
        val app = RuntimeEnvironment.getApplication()
        TecAnalytics.initAnalytics(app)
        LogEvents.logOverlayItem(FullOverlayListItem(id = "7", conditions = "dashboard", headingText = "Eid offer"))

        val event = FirebaseAnalytics.getInstance(app).loggedEvents.last()
        assertEquals("Event_Name", event.name)
        assertEquals("7", event.params.getString("Id"))
        assertEquals("Eid offer", event.params.getString("Heading"))
        assertEquals("-", event.params.getString("Redirection_Type"))
    }

    @Test
    fun eventWithoutPropertiesIsNotSent() {
        val app = RuntimeEnvironment.getApplication()
        TecAnalytics.initAnalytics(app)
        val before = FirebaseAnalytics.getInstance(app).loggedEvents.size
        TecAnalytics.trackEvent("Offer Purchase Success", HashMap<String, String>())
        assertEquals(before, FirebaseAnalytics.getInstance(app).loggedEvents.size)
    }
}
