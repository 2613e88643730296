package com.galbenia.jazzworld.usecase.offers

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import org.junit.After
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy offers screen, as the usage rates screen opens it: the stand-in's offers listed, and one subscribed. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h891dp")
class OffersActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what; dialogs shown: " +
                ShadowDialog.getShownDialogs().map { (it as? AlertDialog)?.let { d -> shadowOf(d).message } })
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            Thread.sleep(20)
        }
    }

    /** The last dialog shown whose message holds [text] (a later one may stand over it). */
    private fun shownDialog(text: String) = ShadowDialog.getShownDialogs().filterIsInstance<AlertDialog>()
        .lastOrNull { shadowOf(it).message?.toString()?.contains(text) == true }

    /** The row the list's adapter makes and binds for position (with its click handlers). */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun theOffersAreListedAndOneIsSubscribed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        val msisdn = "03004445053"
        ShopEndpoints.publish(server, "PO5501", "Weekly Data P05", "50")
        ShopEndpoints.publish(server, "PO5502", "Monthly Calls P05", "300")
        TestSession.signIn(msisdn, "prepaid", "jazz")
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        app.getSharedPreferences("app_cache", 0).edit().remove("key_offers").commit()

        val intent = Intent(app, OffersActivity::class.java)
            .putExtra(OffersActivity.getOfferKey(), "")
            .putExtra(BaseActivityBottomGrid.getBottomTabKey(), 1)
        val screen = Robolectric.buildActivity(OffersActivity::class.java, intent).setup().get()
        // the Packages tab's list (a prepaid number's Recommended tab comes first)
        val pager = screen.findViewById<androidx.viewpager.widget.ViewPager>(R.id.offers_view_pager)!!
        // the tabs are drawn again when the recommended offers come in: the list is taken once both are there
        waitFor("the Recommended and Packages tabs") { pager.adapter?.let { a -> (0 until a.count).map { a.getPageTitle(it) }.containsAll(listOf("Recommended", "Packages")) } == true }
        pager.currentItem = (0 until pager.adapter!!.count).first { pager.adapter!!.getPageTitle(it) == "Packages" }
        shadowOf(Looper.getMainLooper()).idle()
        val page = pager.adapter!!.instantiateItem(pager, pager.currentItem) as androidx.fragment.app.Fragment
        waitFor("the offers list") {
            (page.view?.findViewById<RecyclerView>(R.id.offers_recyclerview)?.adapter?.itemCount ?: 0) >= 2
        }
        val list = page.requireView().findViewById<RecyclerView>(R.id.offers_recyclerview)!!
        val names = (0 until list.adapter!!.itemCount).map { list.row(it).findViewById<TextView>(R.id.offer_name)!!.text.toString() }
        assertTrue(names.toString(), names.containsAll(listOf("Weekly Data P05", "Monthly Calls P05")))

        val row = list.row(names.indexOf("Weekly Data P05"))
        row.findViewById<Button>(R.id.subscribe_button)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // the confirmation (OfferContinueListener): Continue subscribes
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("PO5501") &&
            shownDialog("You have subscribed to Weekly Data P05") != null }
        assertTrue(!ShopEndpoints.subscribed(server, msisdn).containsKey("PO5502"))

        // its OK runs the subscription triggers (OkSubscriptionListener): nothing queued, so the screen is left
        shownDialog("You have subscribed to Weekly Data P05")!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(screen.isFinishing)
    }
}
