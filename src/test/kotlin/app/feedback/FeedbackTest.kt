package app.feedback

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import app.feedback.screen.FeedbackViewModel
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.appmodels.sharefeebback.response.GetIssuesResponse
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.feedback.sharefeedback.ShareFeedBackRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.feedback.submit.SubmitFeedBackRemoteDataSource
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import stubserver.FeedbackEndpoints
import stubserver.StubServer

/** The feedback screen's view model against the stand-in feedback backend. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeedbackTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006667772"

    @Before
    fun signIn() {
        System.setProperty(ApiClient.BASE_URL_PROPERTY, StubServer.start())
        TestSession.signIn(msisdn)
        val cm = context.getSystemService(ConnectivityManager::class.java)!!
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
        val deadline = System.currentTimeMillis() + 10_000
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun feedbackOnAnOfferedIssueReachesTheBackend() {
        FeedbackEndpoints.issues(StubServer.get(), "en").add("Slow pages P13")

        val viewModel = FeedbackViewModel(ShareFeedBackRemoteDataSource(context), SubmitFeedBackRemoteDataSource(context))
        waitFor { viewModel.getIssuesState().value is DataState.Success }
        val issues = ((viewModel.getIssuesState().value as DataState.Success).data as GetIssuesResponse).data?.issuesList
        assertTrue("$issues", issues!!.contains("Slow pages P13"))

        viewModel.submitFeedback("Slow pages P13", "The bill page takes a minute to open")
        waitFor { viewModel.getSubmitState().value is DataState.Success || viewModel.getSubmitState().value is DataState.Error }

        assertTrue("${viewModel.getSubmitState().value}", viewModel.getSubmitState().value is DataState.Success)
        val sent = FeedbackEndpoints.feedback(StubServer.get(), msisdn).single()
        assertEquals("Slow pages P13", sent.issue)
        assertEquals("The bill page takes a minute to open", sent.text)
    }

    @Test
    fun feedbackOnAnIssueNotOfferedShowsTheServersReason() {
        val viewModel = FeedbackViewModel(ShareFeedBackRemoteDataSource(context), SubmitFeedBackRemoteDataSource(context))
        waitFor { viewModel.getIssuesState().value !is DataState.Loading && viewModel.getIssuesState().value !is DataState.Idle }

        viewModel.submitFeedback("Dropped calls H1", "Calls drop every evening")
        waitFor { viewModel.getSubmitState().value is DataState.Success || viewModel.getSubmitState().value is DataState.Error }

        val state = viewModel.getSubmitState().value
        assertTrue("$state", state is DataState.Error)
        assertEquals("unknown issue", (state as DataState.Error).errorMessage)
        assertTrue(FeedbackEndpoints.feedback(StubServer.get(), msisdn).none { it.issue == "Dropped calls H1" })
    }
}
