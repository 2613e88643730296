package com.galbenia.jazzworld.usecase.support.feedback

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.usecase.main.MainActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FeedbackEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy share-feedback screen: the published issues fill its list, and feedback sent on one is kept before the app returns home. */
@RunWith(RobolectricTestRunner::class)
class ShareFeedBackActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550611"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        FeedbackEndpoints.issues(StubServer.get(), "1").remove("P06 dropped calls")
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun publishedIssuesAreListedAndFeedbackOnOneIsSent() {
        FeedbackEndpoints.issues(StubServer.get(), "1").add("P06 dropped calls")
        val activity = Robolectric.buildActivity(ShareFeedBackActivity::class.java).setup().get()
        val spinner = activity.findViewById<Spinner>(R.id.complaint_spinner)!!
        waitFor { spinner.adapter != null }
        val issues = (0 until spinner.adapter.count).map { spinner.adapter.getItem(it).toString() }
        assertTrue(issues.contains("P06 dropped calls"))

        spinner.setSelection(issues.indexOf("P06 dropped calls"))
        activity.findViewById<EditText>(R.id.complaint_editText)!!.setText("Calls drop in the evening")
        activity.findViewById<View>(R.id.submit_button)!!.performClick()
        waitFor { FeedbackEndpoints.feedback(StubServer.get(), msisdn).isNotEmpty() && activity.shareFeedBackViewModel.getMessage().value != null }

        val kept = FeedbackEndpoints.feedback(StubServer.get(), msisdn)
        assertEquals("P06 dropped calls", kept[0].issue)
        assertEquals("Calls drop in the evening", kept[0].text)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
    }
}
