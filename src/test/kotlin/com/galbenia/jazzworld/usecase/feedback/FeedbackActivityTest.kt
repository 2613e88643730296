package com.galbenia.jazzworld.usecase.feedback

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.RatingBar
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.R
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FeedbackEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy rate-the-app screen: an emoji, stars and a comment reach the backend, and its answer is shown. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackActivityTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550614"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn, "prepaid", msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        shadowOf(Looper.getMainLooper()).idle()
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    @Test
    fun aRatingIsKeptAndTheAnswerShown() {
        val activity = Robolectric.buildActivity(FeedbackActivity::class.java).setup().get()
        activity.findViewById<View>(R.id.img3)!!.performClick()
        activity.findViewById<RatingBar>(R.id.ratingBar)!!.rating = 4f
        activity.findViewById<EditText>(R.id.feedback_editText)!!.setText("Recharges are quick")
        activity.findViewById<View>(R.id.submit_button)!!.performClick()

        val end = System.currentTimeMillis() + 15_000
        while (activity.feedBackViewModel.messageLiveData.value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
        assertEquals("Thank you for rating us", activity.feedBackViewModel.messageLiveData.value)
        val kept = FeedbackEndpoints.ratings(StubServer.get(), msisdn).last()
        assertEquals("3", kept.emoji)
        assertEquals("4.0", kept.stars)
        assertEquals("Recharges are quick", kept.text)
    }
}
