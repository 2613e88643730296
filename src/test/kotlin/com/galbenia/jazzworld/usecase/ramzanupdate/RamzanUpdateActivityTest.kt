package com.galbenia.jazzworld.usecase.ramzanupdate

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.ramzanupdate.ramzandetails.RamzanUpdateDetailsActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FaithEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy Ramadan updates: the backend's updates are listed; a clickable one opens its details. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RamzanUpdateActivityTest {

    @Before
    fun start() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun publishedUpdatesAreListedAndOneOpensItsDetails() {
        val heading = "Sehri tips " + System.nanoTime()
        FaithEndpoints.publishRamadanUpdate(StubServer.get(), heading, "html", true, "<p>Eat before Fajr</p>")
        val activity = Robolectric.buildActivity(RamzanUpdateActivity::class.java).setup().get()

        val list = activity.findViewById<RecyclerView>(R.id.ramzan_recyclerView)!!
        val end = System.currentTimeMillis() + 15_000
        while (list.adapter == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Ramzan Updates", activity.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val position = (0 until list.adapter!!.itemCount).first { i ->
            list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById<TextView>(R.id.ramzan_item_heading)!!.text.toString() == heading
        }
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()

        val opened = shadowOf(activity).nextStartedActivity
        assertEquals(RamzanUpdateDetailsActivity::class.java.name, opened.component!!.className)
        val details = Robolectric.buildActivity(RamzanUpdateDetailsActivity::class.java, opened).setup().get()
        assertEquals(heading, details.findViewById<TextView>(R.id.toolbar_title)!!.text.toString())
        assertEquals(View.VISIBLE, details.findViewById<View>(R.id.scrollViewRamzan)!!.visibility)
        assertTrue(details.findViewById<TextView>(R.id.descrptionRamzan)!!.text.toString().contains("Eat before Fajr"))
    }
}
