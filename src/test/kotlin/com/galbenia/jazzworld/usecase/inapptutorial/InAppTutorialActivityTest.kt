package com.galbenia.jazzworld.usecase.inapptutorial

import android.app.Application
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.test.core.app.ApplicationProvider
import androidx.viewpager.widget.ViewPager
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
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
import stubserver.InAppTutorialEndpoints
import stubserver.StubServer
import java.net.ServerSocket
import java.time.Duration

/**
 * The in-app tutorial: the pages of the tutorials the backend publishes for the customer's type are
 * paged through; a failed listing closes the screen.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class InAppTutorialActivityTest {

    private val type = "p04-prepaid-" + System.nanoTime()

    @Before
    fun start() {
        // ViewModelProviders.of keeps an earlier test's Application in a static factory: it is made again for this one
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("_instance").apply { isAccessible = true }.set(null, null)
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn("03001114040", type)
        val cm = ApplicationProvider.getApplicationContext<Application>().getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun stop() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun open(tab: Int): InAppTutorialActivity {
        val intent = Intent(ApplicationProvider.getApplicationContext(), InAppTutorialActivity::class.java)
            .putExtra(InAppTutorialActivity.tabPositionKey(), tab)
        return Robolectric.buildActivity(InAppTutorialActivity::class.java, intent).setup().get()
    }

    @Test
    fun publishedTutorialPagesArePagedThrough() {
        InAppTutorialEndpoints.publish(StubServer.get(), type, "recharge", listOf("https://img.example/recharge-1.png", "https://img.example/recharge-2.png"))
        InAppTutorialEndpoints.publish(StubServer.get(), type, "shop", listOf("https://img.example/shop-1.png"))
        val activity = open(1)
        waitFor { activity.isDataLoaded }

        val pager = activity.findViewById<ViewPager>(R.id.in_app_tutorial_pager)!!
        assertEquals(3, pager.adapter!!.count)
        assertEquals(3.0, activity.totalTutorialSize, 0.0)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.imageWrapper)!!.visibility)
        pager.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
            View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        pager.layout(0, 0, 1080, 1920)
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue((0 until pager.childCount).any { pager.getChildAt(it).contentDescription == "https://img.example/recharge-1.png" })

        activity.moveToNext()
        assertEquals(1, pager.currentItem)
        assertEquals(1, activity.temFragmentPosition)
        activity.moveToBack()
        activity.moveToBack()
        assertEquals(0, pager.currentItem)
    }

    @Test
    fun nextPagesThroughEveryPageOfALongTutorial() {
        InAppTutorialEndpoints.publish(StubServer.get(), type, "recharge", (1..6).map { "https://img.example/long-$it.png" })
        val activity = open(1)
        waitFor { activity.isDataLoaded }

        val pager = activity.findViewById<ViewPager>(R.id.in_app_tutorial_pager)!!
        assertEquals(6, pager.adapter!!.count)
        repeat(5) { activity.moveToNext() }
        assertEquals(5, pager.currentItem)
    }

    @Test
    fun openedFromTheFirstTabHidesTheBackImage() {
        val activity = open(0)
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.imageWrapper)!!.visibility)
    }

    @Test
    fun aFailedListingClosesTheScreen() {
        val closedPort = ServerSocket(0).use { it.localPort }
        System.setProperty(ApiClient.BASE_URL_PROPERTY, "http://127.0.0.1:$closedPort/")
        val activity = open(1)
        waitFor { activity.isFinishing }
        assertTrue(activity.isFinishing)
    }
}
