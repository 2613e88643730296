package com.galbenia.jazzworld.usecase.moreServices.quaverix

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.jazztunemodel.RbtStatusTimeCache
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.shared.utils.PrefUtils
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import com.galbenia.jazzworld.usecase.whatsNew.WhatsNewActivity
import com.galbenia.jazzworld.utils.AppPreferences
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.StubServer
import stubserver.TuneEndpoints
import y4.JazzRbtTuneAdapter
import y4.MediaPlayerManager

/** The legacy caller-tunes screen lists the stand-in's tunes, plays a preview, and sets or subscribes through it. */
@RunWith(RobolectricTestRunner::class)
class QuaveRixActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var screen: ActivityController<QuaveRixActivity>? = null

    @After
    fun signOut() {
        screen?.pause()?.stop()?.destroy()
        PrefUtils.saveRbtStatusTime(app, null)
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    private fun signIn(msisdn: String) {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", "jazz")
    }

    private fun subscribeButton(activity: QuaveRixActivity) = activity.findViewById<TextView>(R.id.subscribe_btn)!!

    @Test
    fun fromWhatsNewTheTunesAreListedPreviewedAndOneIsSet() {
        val msisdn = "03004446601"
        signIn(msisdn)
        TuneEndpoints.publish(StubServer.get(), 1601, "Desert Rabab", ByteArray(417))
        AppPreferences.getInstance().initPreferences(app)
        app.getSharedPreferences("app_preferences", Context.MODE_PRIVATE).edit().putString("quaverix_offer_ids", "RBT-P06-1").commit()

        // What's New opens an offer of the caller-tunes service on this screen
        val whatsNew = Robolectric.buildActivity(WhatsNewActivity::class.java).setup().get()
        whatsNew.onDetailsClick(OfferObject(offerId = "RBT-P06-1"))
        val started = shadowOf(whatsNew).nextStartedActivity
        assertEquals(QuaveRixActivity::class.java.name, started.component!!.className)
        screen = Robolectric.buildActivity(QuaveRixActivity::class.java, started).setup()
        val activity = screen!!.get()

        val list = activity.findViewById<RecyclerView>(R.id.jazz_tunes_recycler_view)!!
        waitFor("the published tune and the number's status") {
            activity.evsaVioViewModel.rbtStatus().value != null && (list.adapter as JazzRbtTuneAdapter?) != null &&
                activity.evsaVioViewModel.tuneList().value.orEmpty().any { it.title == "Desert Rabab" }
        }
        val position = activity.evsaVioViewModel.tuneList().value!!.indexOfFirst { it.rbtCode == 1601 }
        list.scrollToPosition(position)
        val end = System.currentTimeMillis() + 10_000
        while (list.findViewHolderForAdapterPosition(position) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        val tile = list.findViewHolderForAdapterPosition(position)!!.itemView
        assertEquals("Desert Rabab", tile.findViewById<TextView>(R.id.tune_title_txt)!!.text.toString())

        // its preview plays
        tile.findViewById<android.view.View>(R.id.tune_play_button)!!.performClick()
        val player = MediaPlayerManager.getManager(activity).getPlayer()
        assertTrue(player.currentMediaItem!!.localConfiguration!!.uri.toString().endsWith("tunes/1601.mp3"))
        assertTrue(player.playWhenReady)

        // a number without the service subscribes and sets it in one go
        tile.findViewById<android.view.View>(R.id.set_tune_btn)!!.performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the tune set at the stand-in") { TuneEndpoints.tuneOf(StubServer.get(), msisdn) == 1601 }
    }

    @Test
    fun aSubscribeRequestUnderThirtyMinutesOldStaysInProcessAndAnOlderOneIsDropped() {
        val msisdn = "03004446602"
        signIn(msisdn)
        TuneEndpoints.publish(StubServer.get(), 1602, "Coastal Drums")

        // subscribed ten minutes ago: the stand-in does not yet tell of it, the button stays in process
        PrefUtils.saveRbtStatusTime(app, RbtStatusTimeCache(msisdn, System.currentTimeMillis() - 10 * 60_000L, "cache.type.subscribed"))
        screen = Robolectric.buildActivity(QuaveRixActivity::class.java).setup()
        var activity = screen!!.get()
        waitFor("the status") { activity.evsaVioViewModel.rbtStatus().value != null }
        assertEquals(activity.getString(R.string.in_process), subscribeButton(activity).text.toString())
        screen!!.pause().stop().destroy()

        // forty-five minutes ago: the request is forgotten and the number may subscribe, which it does
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        PrefUtils.saveRbtStatusTime(app, RbtStatusTimeCache(msisdn, System.currentTimeMillis() - 45 * 60_000L, "cache.type.subscribed"))
        screen = Robolectric.buildActivity(QuaveRixActivity::class.java).setup()
        activity = screen!!.get()
        waitFor("the prices and the subscribe button") {
            activity.evsaVioViewModel.topTenResponse().value != null &&
                subscribeButton(activity).text.toString() == activity.getString(R.string.subscribe)
        }
        assertEquals(null, PrefUtils.getRbtStatusTime(app))

        subscribeButton(activity).performClick()
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        waitFor("the number subscribed at the stand-in") { TuneEndpoints.isSubscriber(StubServer.get(), msisdn) }
    }
}
