package com.galbenia.jazzworld.usecase.byob

import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.SeekBar
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.manager.DataManager
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.byob.fragments.newoffer.ByobNewOfferFragment
import com.galbenia.jazzworld.usecase.dashboard.models.response.Balance
import com.galbenia.jazzworld.data.UserBalanceModel
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.BundleEndpoints
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy custom offer screen (build your own bundle): a bundle built, priced and bought; a saved bundle continued. */
@RunWith(RobolectricTestRunner::class)
class ByobCustomOfferActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private lateinit var server: StubServer

    @Before
    fun signIn() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        server = StubServer.get()
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun session(msisdn: String) {
        AccountEndpoints.account(StubServer.get(), msisdn).profile["name"] = "Bilal P05"
        TestSession.signIn(msisdn, "prepaid", "jazz")
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        DataManager.getInstance().setUserBalance(UserBalanceModel(Balance(balance = "500"), null))
    }

    private fun waitFor(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out: $what")
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
    }

    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(android.widget.FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    private fun move(sliders: RecyclerView, row: Int, progress: Int) {
        val seekBar = sliders.row(row).findViewById<SeekBar>(R.id.incentive_seekbar)!!
        seekBar.progress = progress
        shadowOf(seekBar).onSeekBarChangeListener.onStopTrackingTouch(seekBar)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun latestDialog(): AlertDialog? = ShadowAlertDialog.getLatestAlertDialog() as AlertDialog?

    @Test
    fun customBundleIsPricedAndBought() {
        val msisdn = "03005551201"
        session(msisdn)
        BundleEndpoints.publishIncentive(server, "3", "0,1000,2000", "0,100", "0,50", "0,20")
        BundleEndpoints.priceChoice(server, "3", "data", "1000", 45)
        BundleEndpoints.priceChoice(server, "3", "data", "2000", 80)

        val screen = Robolectric.buildActivity(ByobCustomOfferActivity::class.java).setup().get()
        val newOffer = screen.supportFragmentManager.fragments.filterIsInstance<ByobNewOfferFragment>().single()
        val sliders = screen.findViewById<RecyclerView>(R.id.new_offer_recyclerview)!!
        waitFor("the incentive sliders") { (sliders.adapter?.itemCount ?: 0) > 1 }
        // the 3-day validity picked on the first slider, then 2000 MB on the data slider
        move(sliders, 0, newOffer.viewModel!!.insentiveList.value!![0]!!.progressList!!.lastIndexOf("3"))
        waitFor("the 3-day incentives") { newOffer.viewModel!!.insentiveList.value!![1]!!.progressList == listOf("0", "1000", "2000") }
        move(sliders, 1, 2)
        val price = screen.findViewById<TextView>(R.id.custom_bundle_price)!!
        waitFor("the bundle's price") { price.text.toString() == "Rs. 80" }

        screen.findViewById<View>(R.id.subscribe_button)!!.performClick()
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the purchase") { ShopEndpoints.subscribed(server, msisdn).containsKey("byob-3") }
        assertEquals("80", ShopEndpoints.subscribed(server, msisdn)["byob-3"]!!.get("price").asString)
        waitFor("the purchase's answer") { shadowOf(latestDialog()).message?.toString()?.contains("You have subscribed to") == true }
    }

    @Test
    fun savedBundleIsContinued() {
        val msisdn = "03005551202"
        session(msisdn)
        BundleEndpoints.priceChoice(server, "7", "data", "3000", 120)
        BundleEndpoints.saveBundle(server, msisdn, "saved-p05", "My Custom Bundle", "120").apply {
            addProperty("validityValue", "7 Days")
            add("offerAttributes", JsonParser.parseString("""{"offerAttributesList":[{"type":"Internet","value":"3000"}]}"""))
        }

        val screen = Robolectric.buildActivity(ByobCustomOfferActivity::class.java).setup().get()
        val saved = screen.findViewById<RecyclerView>(R.id.saved_offer_recyclerview)!!
        waitFor("the saved bundles") { (saved.adapter?.itemCount ?: 0) == 1 }
        val row = saved.row(0)
        assertEquals("My Custom Bundle 1", row.findViewById<TextView>(R.id.saved_offer_name)!!.text.toString())

        row.performClick()
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor("the saved bundle's price check") { shadowOf(latestDialog()).message?.toString()?.contains("success") == true }
        latestDialog()!!.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(10))
        val next = shadowOf(screen).nextStartedActivity
        assertTrue(next.component!!.className.endsWith("MainActivity"))
    }
}
