package com.galbenia.jazzworld.usecase.support

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.usecase.support.feedback.ShareFeedBackViewModel
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FeedbackEndpoints
import stubserver.StubServer
import java.time.Duration

/** The legacy share-feedback view model: the issues the back office publishes are offered, and feedback on one is kept for the number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShareFeedBackViewModelTest {

    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val msisdn = "03005550506"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        val token = TestSession.signIn(msisdn)
        val cm = app.getSystemService(ConnectivityManager::class.java)!!
        val wifi = ShadowNetworkCapabilities.newInstance()
        shadowOf(wifi).addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
        shadowOf(cm).setNetworkCapabilities(cm.activeNetwork, wifi)
    }

    @After
    fun signOut() {
        TestSession.signOut()
        System.clearProperty(ApiClient.BASE_URL_PROPERTY)
    }

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 15_000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            Thread.sleep(20)
        }
    }

    @Test
    fun publishedIssuesAreOfferedAndFeedbackOnOneIsKept() {
        // the screen asks for the issues of store "1"
        FeedbackEndpoints.issues(StubServer.get(), "1").addAll(listOf("P05 slow app", "P05 wrong balance"))
        val viewModel = ShareFeedBackViewModel(app)

        viewModel.fetchIssues(app)
        waitFor { viewModel.getIssuesResponse().value != null || viewModel.getErrorText().value != null }
        assertEquals(null, viewModel.getErrorText().value)
        assertEquals(listOf("P05 slow app", "P05 wrong balance"), viewModel.getIssuesResponse().value?.data?.issuesList)

        viewModel.submitFeedBack(app, "The balance shown is a day old", "P05 wrong balance")
        waitFor { viewModel.getMessage().value != null || viewModel.getErrorText().value != null }
        assertEquals("Thank you for your feedback", viewModel.getMessage().value)
        assertEquals(false, viewModel.isLoading().get())
        val kept = FeedbackEndpoints.feedback(StubServer.get(), msisdn)
        assertEquals(1, kept.size)
        assertEquals("P05 wrong balance", kept[0].issue)
        assertEquals("The balance shown is a day old", kept[0].text)
    }

    @Test
    fun feedbackOnAnIssueNobodyPublishedIsRefused() {
        val other = "03005550507"
        TestSession.signIn(other)
        val viewModel = ShareFeedBackViewModel(app)
        viewModel.submitFeedBack(app, "Hello", "P05 no such issue")
        waitFor { viewModel.getMessage().value != null || viewModel.getErrorText().value != null }
        assertEquals(null, viewModel.getMessage().value)
        assertEquals("unknown issue", viewModel.getErrorText().value)
        assertEquals(0, FeedbackEndpoints.feedback(StubServer.get(), other).size)
    }
}
