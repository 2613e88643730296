package app.complaint

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.dailyreward.events.DataState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import complaints.SubmittedComplaintsViewModel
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
import stubserver.StubServer
import stubserver.SupportEndpoints

/** The complaint form's view model against the stand-in complaint backend, then the complaint history. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComplaintFormTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006667771"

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

    private fun waitFor(millis: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + millis
        while (!done() && System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun submittedComplaintIsInTheHistoryWithItsTurnaroundTime() {
        val server = StubServer.get()
        SupportEndpoints.publishCategory(server, false, """
            {"id":"c713","title":"Network P13","subcategory":[
              {"id":"s713","title":"No signal at home P13","code":"T713","srType":"Network","srArea":"Coverage","srSubarea":"Indoor",
               "formFields":{"formDetails":[{"label":"Details","mandatory":"yes","lovType":"1"}]}}]}""")
        SupportEndpoints.publishTat(server, listOf("T713"), "within 24 hours", "24 گھنٹوں میں")

        val viewModel = ComplaintFormViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        waitFor { viewModel.loadingState.value is DataState.Success }
        val category = viewModel.getCategoryListView().first { it.title == "Network P13" }
        val problem = category.subcategory!!.single()

        viewModel.selectSubcategory(problem)
        viewModel.setComplaintRequest(SubmitComplaintApiRequest(area = problem.srArea, offerType = problem.srType,
            subArea = problem.srSubarea, type = problem.srType, title = problem.title, taskCode = problem.code))
        viewModel.updateSearchState(SearchState(selectedOption = "${problem.title}::${problem.code}"))
        val form = viewModel.getFormDetailsState().value
        form.single()!!.currentValueText = "No bars indoors since Monday; calls drop as soon as I step inside my house."
        viewModel.validateAndSubmit(context, form)
        waitFor { viewModel.refreshTrigger.value is DataState.Success || viewModel.refreshTrigger.value is DataState.Error }

        assertTrue("${viewModel.refreshTrigger.value}", viewModel.refreshTrigger.value is DataState.Success)
        assertEquals("within 24 hours", viewModel.searchQueryFlow.value)

        val history = SubmittedComplaintsViewModel(ViewSubmittedComplaintRemoteDataSource(context))
        waitFor { history.uiState.value is DataState.Success }
        val mine = history.complaintsList.first { it.title == "No signal at home P13" }
        assertEquals("No signal at home P13", mine.title)
        assertEquals("Network", mine.compaintType)
        assertTrue(mine.detail!!.startsWith("No bars indoors"))
    }

    @Test
    fun shortDetailsAreNotSent() {
        val viewModel = ComplaintFormViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        waitFor { viewModel.loadingState.value !is DataState.Loading }
        val form = listOf(com.galbenia.jazzworld.data.appmodels.submitcomplaint.response.updatedresponse.FormDetailsItem(
            label = "Details", mandatory = "yes", lovType = "1", currentValueText = "Too short"))
        val before = SupportEndpoints.complaints(StubServer.get())[msisdn]?.size ?: 0
        viewModel.validateAndSubmit(context, form)
        waitFor(1_000) { false }
        // Fewer than 50 characters of detail: nothing goes to the server.
        assertEquals(DataState.Idle, viewModel.refreshTrigger.value)
        assertEquals(before, SupportEndpoints.complaints(StubServer.get())[msisdn]?.size ?: 0)
    }
}
