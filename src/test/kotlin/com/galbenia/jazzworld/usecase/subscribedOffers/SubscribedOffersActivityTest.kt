package com.galbenia.jazzworld.usecase.subscribedOffers

import android.app.AlertDialog
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardListeners
import com.galbenia.jazzworld.data.network.genericapis.dashboard.AppDashboardRemoteDataSource
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
import com.galbenia.jazzworld.usecase.dashboard.models.response.Consumption
import com.galbenia.jazzworld.usecase.dashboard.models.response.Data
import com.galbenia.jazzworld.usecase.dashboard.models.response.InternetItem
import com.galbenia.jazzworld.usecase.myprofile.MyAccountActivity
import com.galbenia.jazzworld.usecase.myprofile.MyAccountAdapter
import com.galbenia.jazzworld.usecase.offers.modeloffers.response.OfferObject
import app.util.RootValues
import com.google.gson.Gson
import com.google.gson.JsonParser
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer
import java.time.LocalDate

/**
 * The subscribed offers, opened from the legacy my-account screen's "My Subscriptions" row: listed with what remains of their
 * allowances, and one unsubscribed; a postpaid number's listed too.
 */
@RunWith(RobolectricTestRunner::class)
class SubscribedOffersActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    @After
    fun signOut() {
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

    /** The row the list's adapter makes and binds for position (with its click handlers). */
    @Suppress("UNCHECKED_CAST")
    private fun RecyclerView.row(position: Int): View {
        val adapter = adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val holder = adapter.createViewHolder(android.widget.FrameLayout(context), adapter.getItemViewType(position))
        adapter.bindViewHolder(holder, position)
        return holder.itemView
    }

    @Test
    fun offersAreListedAndOneIsUnsubscribed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        val msisdn = "03004441741"
        // what Weekly Data P14 gives, as the back office publishes it: 1024 MB, of which the number used 300 MB
        val allowance = JsonParser.parseString("""{"offerAttributesList":[{"type":"Data","value":"1024","unit":"MB"}]}""")
        for ((code, name) in listOf("PC1441" to "Weekly Data P14", "PC1442" to "Monthly Calls P14")) {
            ShopEndpoints.subscribed(server, msisdn)[code] = ShopEndpoints.publish(server, code, name, "0")
                .apply { if (code == "PC1441") add("offerAttributes", allowance) }.deepCopy()
        }
        AccountEndpoints.recordUsage(server, msisdn, AccountEndpoints.Usage(LocalDate.now().toString(), "10:00:00", "data", "Browsing", 300.0, 0.0, 0.0))
        AccountEndpoints.account(StubServer.get(), msisdn).profile["name"] = "Sara P14"
        TestSession.signIn(msisdn, "prepaid", "jazz")

        val screen = openMySubscriptions { it.prepaid?.completeUsage?.consumption?.internet?.isNotEmpty() == true }
        val offers = screen.findViewById<RecyclerView>(R.id.usagedetails_recyclerview)!!
        waitFor("the subscribed offers") { (offers.adapter?.itemCount ?: 0) == 2 }
        val names = (0 until 2).map { offers.row(it).findViewById<TextView>(R.id.offer_name)!!.text.toString() }
        assertEquals(listOf("Weekly Data P14", "Monthly Calls P14"), names)
        // its allowance on its row and in the graphs: what remains of the total
        assertEquals("Data: 724 / 1024 MB", offers.row(0).findViewById<TextView>(R.id.offer_usage)!!.text.toString())
        val graphs = screen.findViewById<RecyclerView>(R.id.usageremaining_recyclerview)!!
        assertEquals("724 / 1024 MB", graphs.row(0).findViewById<TextView>(R.id.usage_value)!!.text.toString())

        offers.row(0).findViewById<View>(R.id.offer_unsubscribe)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        waitFor("the unsubscribe answer") { !ShopEndpoints.subscribed(server, msisdn).containsKey("PC1441") &&
            shadowOf(ShadowAlertDialog.getLatestAlertDialog()).message?.toString()?.contains("unsubscribed") == true }
        assertTrue(ShopEndpoints.subscribed(server, msisdn).containsKey("PC1442"))

        // the stand-in's postpaid number: its package listed, its allowance in the graphs
        val postpaid = "03001110100"
        ShopEndpoints.subscribed(server, postpaid)["PC1443"] = ShopEndpoints.publish(server, "PC1443", "Postpaid Data P14", "0")
            .apply { add("offerAttributes", allowance) }.deepCopy()
        TestSession.signIn(postpaid, "postpaid", "jazz")
        val postpaidScreen = openMySubscriptions { it.postpaid?.completeUsage?.consumption?.internet?.isNotEmpty() == true }
        val postpaidOffers = postpaidScreen.findViewById<RecyclerView>(R.id.usagedetails_recyclerview)!!
        waitFor("the postpaid offers") { (postpaidOffers.adapter?.itemCount ?: 0) == 1 }
        assertEquals("Postpaid Data P14", postpaidOffers.row(0).findViewById<TextView>(R.id.offer_name)!!.text.toString())
        val postpaidGraphs = postpaidScreen.findViewById<RecyclerView>(R.id.usageremaining_recyclerview)!!
        assertEquals("1024 / 1024 MB", postpaidGraphs.row(0).findViewById<TextView>(R.id.usage_value)!!.text.toString())
    }

    @Test
    fun aMoreServicesOfferIsSubscribedOnceThePinIsConfirmed() {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val server = StubServer.get()
        val msisdn = "03004441761"
        val service = ShopEndpoints.publish(server, "PC1461", "Caller Tunes P14", "0")
        TestSession.signIn(msisdn, "prepaid", "jazz")
        val screen = openMySubscriptions { true }

        // an offer listed under the "More Services" header asks for the PIN first
        val offer = Gson().fromJson(service, OfferObject::class.java).apply { headerTitleForFirstItem = "More Services" }
        screen.requestPackageSubscriptionApiWithoutProgressbar(screen, offer)
        val pin = shadowOf(screen).nextStartedActivityForResult
        assertEquals(SubscribedOffersActivity.RESULT_CODE_VAS_SUB_OFFER, pin.requestCode)
        shadowOf(screen).receiveResult(pin.intent, android.app.Activity.RESULT_OK, Intent())
        shadowOf(Looper.getMainLooper()).idle()

        waitFor("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("PC1461") }
    }

    @Test
    fun gigabyteBucketsOfOneTypeAreSummedInMegabytes() {
        val viewModel = SubscribedOffersViewModel(app)
        // two buckets of one type in GB, then a bucket of another type, for internet and for social media
        viewModel.buildUsageDetails(Consumption(internet = listOf(
            InternetItem(total = "1", remaining = "0.5", type = "4G", unit = "GB"),
            InternetItem(total = "2", remaining = "1", type = "4G", unit = "GB"),
            InternetItem(total = "100", remaining = "50", type = "Social", unit = "MB")), socialMedia = listOf(
            InternetItem(total = "1", remaining = "0.5", type = "WhatsApp", unit = "GB"),
            InternetItem(total = "1", remaining = "0.5", type = "WhatsApp", unit = "GB"),
            InternetItem(total = "100", remaining = "50", type = "Facebook", unit = "MB"))), null)
        shadowOf(Looper.getMainLooper()).idle()

        val fourG = viewModel.usageDetails.value!!.first { it.title == "4G" }
        assertEquals("1536 / 3072 MB", "${fourG.remaining} / ${fourG.total} ${fourG.unit}")
        // the social-media buckets are summed the same way
        val whatsApp = viewModel.usageDetails.value!!.first { it.title == "WhatsApp" }
        assertEquals("1024 / 2048 MB", "${whatsApp.remaining} / ${whatsApp.total} ${whatsApp.unit}")
    }

    @Test
    fun aUsageWithNothingInItLeavesTheEmptyState() {
        val viewModel = SubscribedOffersViewModel(app)
        viewModel.buildUsageDetails(Consumption(), null)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(viewModel.noData)
    }

    /** The app's dashboard loaded (until [loaded] holds), then the my-account screen's "My Subscriptions" row: the screen it opens. */
    private fun openMySubscriptions(loaded: (Data) -> Boolean): SubscribedOffersActivity {
        AppDashboardRemoteDataSource(app).requestForDashboardData(app, true, false, 0, object : AppDashboardListeners {
            override fun loadDashBoardOnFailed(message: String?, errrCode: String) = Unit
            override fun loadDashBoardOnSuccess(data: Data?) = Unit
            override fun childNotExistScenario(message: String?) = Unit
            override fun forceUpdateCalling(flag: Boolean?) = Unit
            override fun showLoader() = Unit
            override fun callingRecommendedSectionAPi(context: Context?, data: Data?, flag: Boolean) = Unit
        })
        waitFor("the dashboard's usage") { RootValues.getInstance().dashboardData?.let(loaded) == true }
        val account = Robolectric.buildActivity(MyAccountActivity::class.java,
            Intent().putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup().get()
        val rows = account.findViewById<RecyclerView>(R.id.accounts_recycler_view)!!
        waitFor("the account rows") { (rows.adapter?.itemCount ?: 0) > 0 }
        val mySubscriptions = (rows.adapter as MyAccountAdapter).currentList.indexOfFirst { it.type == "my_subscriptions" }
        rows.row(mySubscriptions).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(account).nextStartedActivityForResult
        assertEquals(8124, started.requestCode)
        return Robolectric.buildActivity(SubscribedOffersActivity::class.java, started.intent).setup().get()
    }
}
