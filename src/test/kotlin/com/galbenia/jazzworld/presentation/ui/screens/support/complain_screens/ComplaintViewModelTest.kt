package com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.complaint.SearchState
import com.galbenia.jazzworld.TestSession
import com.galbenia.jazzworld.data.network.ApiClient
import com.galbenia.jazzworld.data.network.genericapis.support.ComplaintCategoryRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.SubmitComplaintRemoteDataSource
import com.galbenia.jazzworld.data.network.genericapis.support.complaint.ViewSubmittedComplaintRemoteDataSource
import com.galbenia.jazzworld.network.genericapis.submitcomplaint.SubmitComplaintApiRequest
import com.galbenia.jazzworld.presentation.ui.screens.support.complain_screens.view_complain_screens.ViewComplaintViewModel
import events.ByobUiEvent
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

/** Filing a complaint through the support graph's ComplaintViewModel, then finding it among the active complaints of its ViewComplaintViewModel. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ComplaintViewModelTest {

    private val context: Context = ApplicationProvider.getApplicationContext()
    private val msisdn = "03006668813"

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
    fun filedComplaintIsAmongTheActiveComplaints() {
        val server = StubServer.get()
        SupportEndpoints.publishCategory(server, false, """
            {"id":"c813","title":"Billing P13 VM","subcategory":[
              {"id":"s813","title":"Charged twice P13","code":"T813","srType":"Billing","srArea":"Charges","srSubarea":"Double",
               "formFields":{"formDetails":[{"label":"Details","mandatory":"yes","lovType":"1"}]}}]}""")
        SupportEndpoints.publishTat(server, listOf("T813"), "within 48 hours", "48 گھنٹوں میں")

        val viewModel = ComplaintViewModel(ComplaintCategoryRemoteDataSource(context), SubmitComplaintRemoteDataSource(context))
        waitFor { viewModel.getCategoryStateFlow().value is ByobUiEvent.Success }
        val problem = viewModel.getCategories().first { it.title == "Billing P13 VM" }.subcategory!!.single()

        viewModel.selectSubcategory(problem)
        viewModel.setSubmitRequest(SubmitComplaintApiRequest(area = problem.srArea, offerType = problem.srType,
            subArea = problem.srSubarea, type = problem.srType, title = problem.title, taskCode = problem.code))
        viewModel.updateSearchState(SearchState(selectedOption = "${problem.title}::${problem.code}"))
        val form = viewModel.getFormDetails().value.filterNotNull()
        form.single().currentValueText = "My last recharge was deducted twice from my balance on Friday evening."
        viewModel.submitForm(context, form)
        waitFor { viewModel.getCategoryLoadingState().value.let { it is ByobUiEvent.Success || it is ByobUiEvent.Error } }

        assertTrue("${viewModel.getCategoryLoadingState().value}", viewModel.getCategoryLoadingState().value is ByobUiEvent.Success)
        assertEquals("within 48 hours", viewModel.getSearchTextFlow().value)

        val history = ViewComplaintViewModel(ViewSubmittedComplaintRemoteDataSource(context))
        waitFor { history.uiState.value is ByobUiEvent.Success && history.complaints.isNotEmpty() }
        val mine = history.complaints.first { it.title == "Charged twice P13" }
        assertEquals("Billing", mine.compaintType)
        assertTrue(mine.detail!!.contains("deducted twice"))
    }
}
