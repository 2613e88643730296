package com.galbenia.jazzworld.usecase.notificationsHistory

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.main.MainActivity
import com.galbenia.jazzworld.usecase.vasDetails.VasDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.NotificationEndpoints
import stubserver.ShopEndpoints
import stubserver.StubServer

/** The legacy notifications screen, opened from the legacy home: what was pushed to the number, and a tap marking one read. */
@RunWith(RobolectricTestRunner::class)
class NotificationActivityTest {

    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    /** The screens the test started, destroyed when it ends: requests still in flight then reach no screen in the next test. */
    private val screens = mutableListOf<ActivityController<*>>()

    @After
    fun signOut() {
        screens.asReversed().forEach { it.close() }
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun await(what: String, done: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!done()) {
            if (System.currentTimeMillis() > end) throw AssertionError("timed out waiting for $what")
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

    /** Opens the notifications screen as the legacy home does (BaseActivityBottomGrid.goToNotificationPage, by class name). */
    private fun openFromHome(): NotificationActivity {
        val home = Robolectric.buildActivity(MainActivity::class.java).setup().also { screens += it }.get()
        home.goToNotificationPage(1)
        val next = shadowOf(home).nextStartedActivity
        assertEquals(NotificationActivity::class.java.name, next.component?.className)
        return Robolectric.buildActivity(NotificationActivity::class.java, next).setup().also { screens += it }.get()
    }

    private fun firstRow(screen: NotificationActivity): android.view.View {
        val list = screen.findViewById<RecyclerView>(R.id.notifications_recyclerview)!!
        await("the pushed notification to be listed") { (list.adapter?.itemCount ?: 0) > 0 }
        list.measure(0, 0); list.layout(0, 0, 1000, 2000)
        return list.getChildAt(0)!!
    }

    @Test
    fun pushedNotificationIsListedAndTappingItMarksItRead() {
        val msisdn = "03004443401"
        signIn(msisdn)
        val pushed = NotificationEndpoints.push(StubServer.get(), msisdn, "Weekend bundle", "10 GB for the weekend", "1", "", "", "")

        val screen = openFromHome()
        val row = firstRow(screen)
        assertEquals("Weekend bundle", row.findViewById<TextView>(R.id.notification_title)!!.text.toString())

        row.performClick()
        await("the notification to be marked read") {
            NotificationEndpoints.notifications(StubServer.get(), msisdn)
                .first { it.get("id").asString == pushed["id"] }.get("status").asString == "R"
        }
        await("the screen to get the read result") { screen.mActivityViewModel.readStatus.value == true }
        // the screen then looks the notification up as an offer: it names none, so nothing opens
        await("the offer lookup") { screen.mActivityViewModel.isLoading.get() == false }
        assertNull(shadowOf(screen).nextStartedActivity)
    }

    @Test
    fun aReadOfferNotificationOpensItsVasDetails() {
        val msisdn = "03004443402"
        signIn(msisdn)
        val offer = ShopEndpoints.publish(StubServer.get(), "CT9001", "Caller Tunes", "15")
        offer.addProperty("productType", "vas")
        offer.addProperty("subscribeButtonCheck", "1")
        NotificationEndpoints.push(StubServer.get(), msisdn, "Caller tunes", "Set your caller tune", "6", "", "",
            offer.get("offerId").asString)

        val screen = openFromHome()
        val row = firstRow(screen)
        row.performClick() // unread: marked read
        await("the notification to be marked read") { screen.mActivityViewModel.readStatus.value == true }
        row.performClick() // read, type 6: its offer opens

        val next = shadowOf(screen).nextStartedActivity
        assertEquals(VasDetailsActivity::class.java.name, next.component?.className)
        val details = Robolectric.buildActivity(VasDetailsActivity::class.java, next).setup().also { screens += it }.get()
        assertEquals("Caller Tunes", details.findViewById<TextView>(R.id.offer_title)!!.text.toString())
        assertEquals(app.getString(R.string.ruppess_tag) + "15", details.findViewById<TextView>(R.id.price)!!.text.toString())
        assertEquals(android.view.View.VISIBLE, details.findViewById<android.view.View>(R.id.subscribe_button)!!.visibility)
    }
}
