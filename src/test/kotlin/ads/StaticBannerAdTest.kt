package ads

import android.app.Activity
import android.app.AlertDialog
import com.galbenia.jazzworld.analytics.TecAnalytics
import com.galbenia.jazzworld.data.network.genericapis.MsaAPIsResponseHandler
import com.google.firebase.analytics.FirebaseAnalytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowLooper

/** The dashboard banner reports its request and fill as ad events; a bad response hash is told in a dialog. */
@RunWith(RobolectricTestRunner::class)
class StaticBannerAdTest {

    @Test
    fun dashboardBannerLoadIsReportedWithItsAdUnit() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        TecAnalytics.initAnalytics(activity.application)
        val before = FirebaseAnalytics.getInstance(activity).loggedEvents.size
        var loaded = false

        StaticBannerAd.destroyAd()
        val view = StaticBannerAd.loadStaticAd(activity, "/123/dashboard_unit") { loaded = it }
        ShadowLooper.idleMainLooper()

        assertTrue(loaded)
        assertTrue(view.childCount > 0)
        val events = FirebaseAnalytics.getInstance(activity).loggedEvents.drop(before)
        assertEquals(listOf("Ad Request Sent", "Ad Received Successfully", "Ad View Impression"),
            events.map { it.params.getString("Ad_Behaviour") })
        val fill = events[1]
        assertEquals("Ads_Third_Party", fill.name)
        assertEquals("/123/dashboard_unit", fill.params.getString("Ad_Unit"))
        assertEquals("True", fill.params.getString("Success"))
        assertEquals("NUL", events[0].params.getString("Failure_Code"))
        StaticBannerAd.destroyAd()
    }

    @Test
    fun responseHashMismatchShowsTheErrorUntilOk() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        MsaAPIsResponseHandler.onMSAResponseHashMisMatch(activity, "The response could not be verified")

        val dialog = ShadowAlertDialog.getLatestAlertDialog()
        assertTrue(dialog.isShowing)
        assertEquals("The response could not be verified", shadowOf(dialog).message.toString())
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertFalse(dialog.isShowing)
    }
}
