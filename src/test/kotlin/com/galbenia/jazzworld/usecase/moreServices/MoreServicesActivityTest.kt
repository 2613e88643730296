package com.galbenia.jazzworld.usecase.moreServices

import android.app.Activity
import android.app.AlertDialog
import android.app.Application
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.ExpandableListAdapter
import android.widget.ExpandableListView
import android.widget.FrameLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.BaseActivityBottomGrid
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
import stubserver.MoreAppsEndpoints
import stubserver.ShopEndpoints
import stubserver.AccountEndpoints
import stubserver.StubServer

/** The legacy More Services screen: its services and apps pages list what the stand-in publishes, and a service is subscribed. */
@RunWith(RobolectricTestRunner::class)
class MoreServicesActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()
    private var screen: ActivityController<MoreServicesActivity>? = null

    @After
    fun signOut() {
        screen?.pause()?.stop()?.destroy()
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

    /** Signs msisdn in at the stand-in and opens the screen. */
    private fun open(msisdn: String, server: StubServer): MoreServicesActivity {
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        TestSession.signIn(msisdn, "postpaid", "jazz")
        // Rs. 500 on the number: purchases are paid from its balance
        stubserver.AccountEndpoints.recordUsage(StubServer.get(), msisdn, stubserver.AccountEndpoints.Usage(java.time.LocalDate.now().toString(), "recharge", 500.0, 0.0))
        screen = Robolectric.buildActivity(MoreServicesActivity::class.java,
            Intent().putExtra(BaseActivityBottomGrid.keyIsShowBackButton, 1)).setup()
        return screen!!.get()
    }

    private fun startServer(): StubServer {
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val caps = ShadowNetworkCapabilities.newInstance()
        shadowOf(caps).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, caps)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        return StubServer.get()
    }

    private fun ExpandableListAdapter.groupOf(title: String): Int =
        (0 until groupCount).firstOrNull { (getGroup(it) as com.galbenia.jazzworld.usecase.moreServices.fragments.servicesFragment.response.VasOffersListItem?)?.title == title } ?: -1

    @Test
    fun servicesAndAppsAreListed() {
        val server = startServer()
        ShopEndpoints.publishService(server, "Alerts P10", "MS1001", "News Alerts P10", "5")
        MoreAppsEndpoints.publish(server, "Cricket App P10", "https://apps.example/cricket-p10", "Scores", false)
        val activity = open("03001001001", server)

        val services = activity.findViewById<ExpandableListView>(R.id.services_recyclerview)!!
        waitFor("the services") { services.expandableListAdapter?.groupOf("Alerts P10")?.let { it >= 0 } == true }
        val adapter = services.expandableListAdapter
        val group = adapter.groupOf("Alerts P10")
        val row = adapter.getChildView(group, 0, true, null, FrameLayout(activity))
        assertEquals("News Alerts P10", row.findViewById<TextView>(R.id.offer_name)!!.text.toString())

        activity.findViewById<androidx.viewpager.widget.ViewPager>(R.id.viewPager)!!.currentItem = 1
        val apps = activity.findViewById<RecyclerView>(R.id.apps_recyclerview)!!
        waitFor("the apps") { (apps.adapter?.itemCount ?: 0) > 0 }
        @Suppress("UNCHECKED_CAST")
        val appsAdapter = apps.adapter as RecyclerView.Adapter<RecyclerView.ViewHolder>
        val names = (0 until appsAdapter.itemCount).map { position ->
            val holder = appsAdapter.createViewHolder(FrameLayout(activity), 0)
            appsAdapter.bindViewHolder(holder, position)
            holder.itemView.findViewById<TextView>(R.id.app_name)!!.text.toString()
        }
        assertTrue(names.toString(), "Cricket App P10" in names)
    }

    @Test
    fun aServiceIsSubscribedAfterThePin() {
        val server = startServer()
        val service = ShopEndpoints.publishService(server, "Religion P10", "MS1002", "Daily Hadith P10", "3")
        service.addProperty("validityValue", "30 Days")
        val msisdn = "03001001002"
        val activity = open(msisdn, server)

        val services = activity.findViewById<ExpandableListView>(R.id.services_recyclerview)!!
        waitFor("the services") { services.expandableListAdapter?.groupOf("Religion P10")?.let { it >= 0 } == true }
        val adapter = services.expandableListAdapter
        val row = adapter.getChildView(adapter.groupOf("Religion P10"), 0, true, null, FrameLayout(activity))
        row.findViewById<View>(R.id.offer_subscribe)!!.performClick()
        (ShadowAlertDialog.getLatestAlertDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val pin = shadowOf(activity).nextStartedActivityForResult
        assertEquals(MoreServicesActivity.RESULT_CODE_VAS_SUB_OFFER, pin.requestCode)
        // the PIN screen confirms the number
        shadowOf(activity).receiveResult(pin.intent, Activity.RESULT_OK, Intent())

        val viewModel = activity.servicesFragment.servicesFragmentViewModel
        waitFor("the subscription") { ShopEndpoints.subscribed(server, msisdn).containsKey("MS1002") &&
            viewModel.showSuccessPopUp.value != null }
        assertEquals("You have subscribed to Daily Hadith P10keyActionTypesubscribe", viewModel.showSuccessPopUp.value)
    }
}
